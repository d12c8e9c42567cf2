/*
 * Collects search filters (city, price, sort, condition, trade type) and saves them as codes in
 * MyApplication.prefs. The on-screen labels hold the state: the dialogs write the chosen button's
 * text into usageText or tradeText, and the city, sort and price screens write back through
 * onActivityResult. The confirm button maps each label to its stored code under SORTS, USE, PRICE,
 * SELECTCITY and BUY, then finishes with result code 1 and an empty intent, so the values travel
 * only through prefs.
 */
package com.quatarex.jiutao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.city.CityActivity;
import com.quatarex.jiutao.model.SortlistInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterActivity extends BaseActivity implements OnClickListener {
	private Button confirmButton;
	private ImageButton backButton;
	private Button headerButton;
	private LinearLayout cityLayout;
	private TextView cityText;
	private LinearLayout priceLayout;
	private TextView priceText;
	TextView usageText;
	TextView tradeText;
	/**
	 * Read back from prefs when the sort list returns; confirm stores its id under SORTS only if
	 * it has one.
	 */
	private SortlistInfo selectedSort;

	private List<Map<String, Object>> dataList;
	private LinearLayout sortLayout;
	private LinearLayout usageLayout;
	private LinearLayout tradeLayout;
	private TextView sortText;
	/**
	 * Shared by both choice dialogs; each button dismisses whichever dialog was built last.
	 */
	Dialog dialog;

	/**
	 * handle trade method
	 */
	private void showTradeDialog() {
		// Reuses dialog_sort with three choices and makes the gift row visible. Each button copies
		// its own label into tradeText, and confirm later maps 出售 to BUY 1, 交换 to 2 and 免费赠送 to 3,
		// so these labels must match the ones compared there.
		View view;
		TextView description;
		Button sale;
		Button exchange;
		Button gift;
		LinearLayout showGiftLayout;
		view = LayoutInflater.from(MyApplication.getInstance()
				.getApplicationContext()).inflate(R.layout.dialog_sort, null);
		dialog = new AlertDialog.Builder(FilterActivity.this).setView(view)
				.create();
		dialog.setCancelable(true);
		description = (TextView) view.findViewById(R.id.sort_title);
		description.setText("交易方式");
		sale = (Button) view.findViewById(R.id.sale);
		sale.setText("出售");
		exchange = (Button) view.findViewById(R.id.exchange);
		exchange.setText("交换");

		gift = (Button) view.findViewById(R.id.gift);
		showGiftLayout = (LinearLayout) view
				.findViewById(R.id.showGiftLayoutLayout);
		showGiftLayout.setVisibility(View.VISIBLE);
		gift.setText("免费赠送");
		gift.setVisibility(View.VISIBLE);

		sale.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tradeText.setText(sale.getText().toString());
				dialog.dismiss();

			}
		});
		exchange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tradeText.setText(exchange.getText().toString());
				dialog.dismiss();

			}
		});
		gift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tradeText.setText(gift.getText().toString());
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * handle usage
	 */
	private void showUsageDialog() {
		// Same layout with two choices, leaving the gift row as the layout has it; at confirm time
		// 全新 becomes USE 1 and 非全新 becomes USE 2.
		View view;
		Button brandNew;
		TextView description;
		Button used;
		view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_sort, null);
		dialog = new AlertDialog.Builder(FilterActivity.this).setView(view)
				.create();
		dialog.setCancelable(true);
		description = (TextView) view.findViewById(R.id.sort_title);
		description.setText("使用情况");
		brandNew = (Button) view.findViewById(R.id.sale);
		brandNew.setText("全新");
		used = (Button) view.findViewById(R.id.exchange);
		used.setText("非全新");

		brandNew.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				usageText.setText(brandNew.getText().toString());
				dialog.dismiss();

			}
		});

		used.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				usageText.setText(used.getText().toString());
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * open sort list activity
	 */
	private void openSortList() {
		// Request code 2, although onActivityResult branches only on the result code that the sort
		// list sets.
		Intent intent = new Intent(this, SortListActivity.class);
		startActivityForResult(intent, 2);
	}
	/**
	 * This also attaches the click listeners, so initListeners and initData are left empty.
	 */
	@Override
	protected void initViews() {
		cityLayout = (LinearLayout) findViewById(R.id.citylayout);
		cityLayout.setOnClickListener(this);

		priceLayout = (LinearLayout) findViewById(R.id.pricelayout);
		priceLayout.setOnClickListener(this);

		sortLayout = (LinearLayout) findViewById(R.id.sortLayout);
		sortLayout.setOnClickListener(this);

		usageLayout = (LinearLayout) findViewById(R.id.usageLayout);
		usageLayout.setOnClickListener(this);

		tradeLayout = (LinearLayout) findViewById(R.id.tradeLayout);
		tradeLayout.setOnClickListener(this);

		headerButton = (Button) findViewById(R.id.headerButton);
		headerButton.setText("筛选");

		cityText = (TextView) findViewById(R.id.citytxt);

		priceText = (TextView) findViewById(R.id.pricetxt);

		usageText = (TextView) findViewById(R.id.usagetxt);

		tradeText = (TextView) findViewById(R.id.tradetxt);

		sortText = (TextView) findViewById(R.id.sorttxt);

		confirmButton = (Button) findViewById(R.id.exchange_button);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.imagebutton);
		backButton.setOnClickListener(this);
		dataList = new ArrayList<Map<String, Object>>();

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches go by resultCode alone (1 city, 2 sort, 3 price). RESULT_OK is -1, so the
		// second test always holds for these values, and a back press, which gives RESULT_CANCELED
		// (0), matches none of them.
		if (resultCode == 1
				&& resultCode != Activity.RESULT_OK) {

			// A city result must carry an intent; its home_city extra replaces the shown city.
			String key2 = data.getStringExtra("home_city");

			cityText.setText(key2);
		}

		if (resultCode == 2
				&& resultCode != Activity.RESULT_OK) {
			// The sort choice comes back through prefs, not the intent; a stored object without an
			// id leaves the label unchanged.
			selectedSort = (SortlistInfo) MyApplication.prefs.getObject("SortListInfo");
			if (selectedSort != null) {
				if (!TextUtils.isEmpty(selectedSort.getId())) {
					sortText.setText(selectedSort.getName());
				}
			}
		}
		if(resultCode==3&&
				resultCode != Activity.RESULT_OK){
			// The price label is the KEY extra as given, and confirm later stores it unchanged
			// under PRICE.
			String key = data.getStringExtra("KEY");
			priceText.setText(key);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pricelayout:
			startActivityForResult(new Intent(FilterActivity.this,
					PriceFilterActivity.class), 3);
			break;
		case R.id.citylayout:
			Intent it = new Intent(this, CityActivity.class);
			startActivityForResult(it, 1);
			break;
		case R.id.usageLayout:
			showUsageDialog();
			break;
		case R.id.tradeLayout:
			showTradeDialog();
			break;
		case R.id.sortLayout:
			openSortList();
			break;
		case R.id.imagebutton:
			FilterActivity.this.finish();
			break;
		case R.id.exchange_button:
			Intent result = new Intent();
			// Any sort label other than 全部 keeps the earlier SORTS unless a sort with an id was
			// picked; 全部 resets it to "0".
			if (!(sortText.getText().toString()).equals("全部")) {

				if (selectedSort != null
						&& !TextUtils.isEmpty(selectedSort.getId())) {
					MyApplication.prefs.putString("SORTS",
							selectedSort.getId());
				}
			} else {
				MyApplication.prefs.putString("SORTS","0");
			}
			// Each label maps to one code; a label that matches none leaves USE as it was.
			if (usageText.getText().toString().equals("不限")) {
				MyApplication.prefs.putString("USE", "0");
			}
			if (usageText.getText().toString().equals("全新")) {
				MyApplication.prefs.putString("USE", "1");
			}
			if (usageText.getText().toString().equals("非全新")) {
				MyApplication.prefs.putString("USE", "2");
			}
			// 不限 becomes "0"; any other price label is stored as its raw text.
			if (priceText.getText().toString().equals("不限")) {
				MyApplication.prefs.putString("PRICE", "0");
			} else {
				MyApplication.prefs.putString("PRICE", priceText.getText().toString());
			}
			// An empty city label keeps the previously stored SELECTCITY.
			if (!TextUtils.isEmpty(cityText.getText().toString())) {
				MyApplication.prefs.putString("SELECTCITY", cityText.getText().toString());
			}
			// Same scheme as USE: 不限 0, 出售 1, 交换 2, 免费赠送 3, and anything else leaves BUY
			// unchanged.
			if (tradeText.getText().toString().equals("不限")) {
				MyApplication.prefs.putString("BUY", "0");
			}
			if (tradeText.getText().toString().equals("出售")) {
				MyApplication.prefs.putString("BUY", "1");
			}
			if (tradeText.getText().toString().equals("交换")) {
				MyApplication.prefs.putString("BUY", "2");
			}
			if (tradeText.getText().toString().equals("免费赠送")) {
				MyApplication.prefs.putString("BUY", "3");
			}
			// The result intent holds no extras; result code 1 only signals that prefs were
			// written.
			this.setResult(1, result);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_filter);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated filter menu be shown.
		getMenuInflater().inflate(R.menu.filter, menu);
		return true;
	}
}
