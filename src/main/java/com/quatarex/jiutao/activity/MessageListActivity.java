/*
 * Lists message threads. initData starts MessageListLoadTask from "0", "0" behind a loading
 * dialog, and onRestart sends message 0 to a MessageListHandler built around this activity. A tap
 * on a row that has a uid stores that row's nickname, pay id, uid and type under detail_* keys in
 * MyApplication.prefs, then opens MessageActivity with FROMMESSAGENAME and FROMMESSAGETYPE.
 * onDestroy broadcasts "myrefresh" through DialogUtil.
 */
package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.MessageListAdapter;
import com.quatarex.jiutao.model.MessageInfo;
import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.view.XListListener;
import com.quatarex.jiutao.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListListener {
	
	private ImageButton backButton;
	
	private Button titleButton;
	
	private Button rightButton;
	
	/**
	 * Given the empty_result_bg_down background in initViews.
	 */
	private View emptyView;
	
	XListView listView;
	
	LinearLayout contentLayout;
	
	List<MessageInfo> messages = new ArrayList<MessageInfo>();
	
	MessageListAdapter adapter;
	
	GlobalProgressDialog progressDialog;
	
	/**
	 * Built around this activity; onRestart sends it message 0.
	 */
	private Handler handler = new MessageListHandler(this);
	
	/**
	 * Ends both the pull-refresh and the load-more indicators of the list.
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups during the base class's
		// onCreate find this layout.
		setContentView(R.layout.activity_message_list);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_button);
		titleButton = (Button) findViewById(R.id.title_button);
		rightButton = (Button) findViewById(R.id.title_button_right);
		listView = (XListView) findViewById(R.id.message_list);
		emptyView = findViewById(R.id.empty_view);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		emptyView.setBackgroundResource(R.drawable.empty_result_bg_down);
		// Both pull gestures are off; rows open conversations through onItemClick.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// The "myrefresh" broadcast goes out before the base class's teardown, each time this
		// screen is destroyed.
		DialogUtil.sendBroadcastAction(this, "myrefresh");
		super.onDestroy();
	}
	
	@Override
	protected void initData() {
		titleButton.setText("消息");
		rightButton.setText("");
		progressDialog = new GlobalProgressDialog(this, R.style.progress_dialog);
		try {
			// Starts the first load only while no dialog is showing; both paging arguments start
			// at "0".
			if (!progressDialog.isShowing() && progressDialog != null) {
				progressDialog.showLoading();
				new MessageListLoadTask(this, "0", "0").execute("");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
	
	@Override
	public void onRefresh() {
	}
	
	@Override
	public void onLoadMore() {
		// Only stops the indicators; no further page is fetched.
		stopRefreshing();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_button:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onRestart() {
		// Message 0 is sent before super.onRestart; the handler on the main looper processes it
		// later, once the current callbacks return.
		handler.sendEmptyMessage(0);
		super.onRestart();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageInfo fromAdapter = (MessageInfo) parent.getAdapter().getItem(position);
		// A null row or a row with an empty uid is ignored.
		if (fromAdapter != null && !TextUtils.isEmpty(fromAdapter.getUid())) {
			Intent intent = new Intent(this, MessageActivity.class);
			// The prefs are written before startActivity; MessageActivity reads "detail_nickname"
			// for its title.
			MyApplication.prefs.putString("detail_nickname", fromAdapter.getUser_nickname());
			MyApplication.prefs.putString("detail_id", fromAdapter.getPay_id());
			MyApplication.prefs.putString("detail_username", fromAdapter.getUid());
			MyApplication.prefs.putString("detail_type", fromAdapter.getFrom_type());
			// These two extras being non-empty make MessageActivity start its load task rather
			// than its refresh task.
			intent.putExtra("FROMMESSAGENAME", fromAdapter.getUid());
			intent.putExtra("FROMMESSAGETYPE", fromAdapter.getFrom_type());
			startActivity(intent);
		}
	}
}
