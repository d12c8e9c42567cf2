/*
 * Shows the first-level category list and reports the chosen category through MyApplication.prefs
 * under SortListInfo; every finish in this class sets result code 2. initData shows a loading
 * dialog and starts LoadSortListTask with this activity, and taps are matched to sortList by
 * position. Entries with sub-categories open SortList2Activity, and its result 2 is passed
 * straight back.
 */
package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.SortlistInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class SortListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageButton backButton = null;
	private Button titleButton = null;
	private Button rightButton = null;
	ListView listView = null;

	private LinearLayout contentLayout = null;
	private TextView titleText = null;
	GlobalProgressDialog progressDialog;

	private static final String[] sort = { "代步工具", "手机", "电脑", "数码配件", "数码", "电器", "运动健身",
			"衣物伞帽", "图书教材", "生活娱乐", "其他" };
	/**
	 * Read by position in onItemClick, so its order must match the rows the list shows.
	 */
	List<SortlistInfo> sortList = new ArrayList<SortlistInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sort_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.top_back_btn);
		titleButton = (Button) findViewById(R.id.top_right_btn);
		rightButton = (Button) findViewById(R.id.award_share_right_btn);
		listView = (ListView) findViewById(R.id.mine_award_listview);
		contentLayout = (LinearLayout) findViewById(R.id.all_sort_item);
		titleText = (TextView) findViewById(R.id.sort2_title_name);
	}

	@Override
	protected void initData() {
		titleButton.setText("分类列表");
		rightButton.setText("");
		progressDialog = new GlobalProgressDialog(this,
				R.style.LoadingDialog);
		try {
			if (!progressDialog.isShowing() && progressDialog != null) {
				progressDialog.showLoading();
				new LoadSortListTask(this)
						.execute("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			// Going back clears the saved choice but still returns 2, so the caller sees result 2
			// with no category.
			MyApplication.prefs.remove("SortListInfo");
			setResult(2);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A pick in SortList2Activity returns 2, so this screen closes too and the sub-category
		// stays in prefs; that screen's back button sets no result, which keeps this list open.
		if (resultCode == 2) {
			setResult(2);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
		
		
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Matched by index rather than position: a row sharing the last row's index returns at
		// once even if it has sub-categories. E.g. with indexes 0 to 10, tapping position 10
		// stores that row and finishes.
		if(sortList.get(position).getIndex()==sortList.get(sortList.size()-1).getIndex()){
			MyApplication.prefs.putObject("SortListInfo", sortList.get(position));
			setResult(2);
			finish();
		}else{
			if (sortList.get(position).getInfo()!=null) {
				// 有子分类时进入二级分类列表
				MyApplication.prefs.putObject("SortListInfo", sortList.get(position));
				Intent intent = new Intent(SortListActivity.this,
						SortList2Activity.class);
				// SortList2Activity only checks this against -1, then builds its rows from the
				// entry stored just above.
				intent.putExtra("sortIndex", position);
				startActivityForResult(intent, 2);
			} else {
				// With no sub-category list, the row itself is the choice.
				MyApplication.prefs.putObject("SortListInfo", sortList.get(position));
				
				setResult(2);
				finish();
			}
		}
		

	}

}
