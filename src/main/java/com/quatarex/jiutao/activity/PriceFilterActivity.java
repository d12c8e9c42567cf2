/*
 * Lets the user pick a price range, either from six preset rows or by typing a minimum and a
 * maximum, and returns it to the caller as text. The preset rows are maps keyed "info" that a
 * SimpleAdapter binds to the list, and row taps go to PriceItemClickListener. The confirm button
 * turns the two input boxes into a range string, puts it under the "KEY" extra with result code 3,
 * and finishes.
 */
package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceFilterActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private ListView priceList;
	private Button titleButton;
	private Button confirmButton;
	private ImageButton backButton;
	private EditText minPriceInput;
	private EditText maxPriceInput;
    /**
     * The result text starts empty and keeps whatever value it already holds when both input boxes
     * are left blank.
     */
    String priceRange = "";
	TextView resultView;
	List<Map<String, Object>> priceItems;

	/**
	 * Each row is a single-entry map whose "info" value is the label the adapter writes into
	 * R.id.priceItem; the first row means no limit.
	 */
	private List<Map<String, Object>> buildPriceItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("info", "不限");
		items.add(item1);
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("info", "100元以下");
		items.add(item2);
		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("info", "300元以下");
		items.add(item3);
		Map<String, Object> item4 = new HashMap<String, Object>();
		item4.put("info", "500元以下");
		items.add(item4);
		Map<String, Object> item5 = new HashMap<String, Object>();
		item5.put("info", "1000元以下");
		items.add(item5);
		Map<String, Object> item6 = new HashMap<String, Object>();
		item6.put("info", "3000元以下");
		items.add(item6);

		return items;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_price_filter);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		priceItems = buildPriceItems();
		priceList = (ListView) findViewById(R.id.price_filter_listview);
		priceList = (ListView) findViewById(R.id.price_filter_listview);
		// The "info" key is mapped onto R.id.priceItem, so the maps and this key list must use the
		// same name or the rows come out blank.
		SimpleAdapter mAdapter = new SimpleAdapter(this, priceItems,
				R.layout.price_item, new String[] { "info" },
				new int[] { R.id.priceItem });
		priceList.setAdapter(mAdapter);
	
		titleButton = (Button) findViewById(R.id.title_text);
		titleButton.setText("价格");
		confirmButton = (Button) findViewById(R.id.more_share);
		backButton = (ImageButton) findViewById(R.id.post_detail_backButton);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		minPriceInput = (EditText) findViewById(R.id.inputMinPrice);
		maxPriceInput = (EditText) findViewById(R.id.inputMaxPrice);
		
		// All listeners are set up here, which is why initListeners stays empty.
		priceList.setOnItemClickListener(new PriceItemClickListener(this));
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_detail_backButton:
			finish();
			break;
		case R.id.more_share:
			Intent resultIntent = new Intent();
			String minPriceString = minPriceInput.getText().toString();
			String maxPriceString = maxPriceInput.getText().toString();
			
			// For example, min "100" and max "500" give "100一500", only min "100" gives "100以上",
			// and only max "500" gives "500以下", with the text used exactly as typed.
			if(!minPriceString.equals("") && !maxPriceString.equals("")){
				priceRange = minPriceString + "一" + maxPriceString;
			}else if(!minPriceString.equals("") && maxPriceString.equals("")){
				priceRange = minPriceString + "以上";
			}else if(minPriceString.equals("") && !maxPriceString.equals("")){
				priceRange = maxPriceString + "以下";
			}
			// When both boxes are blank, priceRange is left as it was and becomes "不限" only if it
			// is still empty.
			if(priceRange.equals("")){
				priceRange = "不限";
			}
			resultIntent.putExtra("KEY", priceRange);
			// Result code 3 and the range under "KEY" are all that the caller receives before the
			// activity finishes.
			this.setResult(3, resultIntent);
			finish();
			break;
		default:
			break;
		}
	}
}
