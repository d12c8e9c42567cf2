/*
 * Lists the sub-categories of the first-level entry that SortListActivity stored in
 * MyApplication.prefs under SortListInfo. Picking a row overwrites that stored entry with the
 * row's item and finishes with result code 2; the back button finishes without setting a result.
 */
package com.quatarex.jiutao.activity;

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
import com.quatarex.jiutao.adapter.SortlistAdapter;
import com.quatarex.jiutao.model.SortlistInfo;

public class SortList2Activity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton backButton = null;
	private Button titleButton = null;
	private Button rightButton = null;
	private ListView listView = null;

	private SortlistAdapter sortAdapter;
	private LinearLayout topLayout = null;
	private TextView titleText = null;

	private int sortIndex = -1;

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
		topLayout = (LinearLayout) findViewById(R.id.all_sort_item);
		titleText = (TextView) findViewById(R.id.sort2_title_name);
	}

	@Override
	protected void initData() {
		titleButton.setText("分类列表");
		rightButton.setText("");
		// -1 when the extra is missing; SortListActivity passes the tapped position when it opens
		// this screen.
		sortIndex = getIntent().getIntExtra("sortIndex", -1);

		// Here the stored object is the parent entry, and its getInfo() list feeds the adapter.
		SortlistInfo sortlistInfo = (SortlistInfo) MyApplication.prefs
				.getObject("SortListInfo");
		// 只有从一级分类进入时才显示其子分类
		if (sortIndex != -1) {
			sortAdapter = new SortlistAdapter(getApplicationContext(),
					sortlistInfo.getInfo());
		}
		// Without a sortIndex, no adapter is made, the list is given null and only topLayout is
		// shown.
		if (sortIndex == -1) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}
		listView.setAdapter(sortAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		topLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The picked item replaces the parent under the same key, so callers read the deepest
		// choice.
		SortlistInfo ac = (SortlistInfo) parent.getAdapter()
				.getItem(position);
		MyApplication.prefs.putObject("SortListInfo", ac);
		// SortListActivity passes result 2 straight on and finishes as well.
		setResult(2);
		finish();
	}

}
