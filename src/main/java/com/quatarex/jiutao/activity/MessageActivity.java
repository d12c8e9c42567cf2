/*
 * Shows a private-message conversation. initData titles the screen with the stored
 * "detail_nickname", which MessageListActivity writes before opening it, and then starts either a
 * refresh or a load task depending on the incoming extras. Sending starts MessageSendTask with
 * lastMessageId on AsyncLoadTask's thread pool executor. The static isActive flag and the static
 * handler holding pollRunnable tie polling to this screen's lifetime: initData sets the flag, and
 * onDestroy clears it and drops any pending poll.
 */
package com.quatarex.jiutao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.MessageAdapter;
import com.quatarex.jiutao.loadimage.AsyncLoadTask;
import com.quatarex.jiutao.model.MessageInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.view.XListListener;
import com.quatarex.jiutao.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, XListListener {
	
	private ImageButton backButton;
	
	private Button titleButton;
	
	private Button rightButton;
	
	XListView messageListView;
	
	EditText inputEditText;
	
	RelativeLayout sendLayout;
	
	List<MessageInfo> messages = new ArrayList<MessageInfo>();
	
	MessageAdapter messageAdapter;
	
	GlobalProgressDialog progressDialog;
	
	/**
	 * Starts at "0" and is passed to MessageSendTask on every send.
	 */
	String lastMessageId = "0";
	
	String fromName = "";
	
	String fromType = "";
	
	/**
	 * Static, so it is shared by every instance: true from initData until onDestroy.
	 */
	public static boolean isActive = true;
	
	int pageIndex = 0;
	
	/**
	 * Static and created when the class loads, so it outlives any one activity; pending runnables
	 * stay queued on it until removed.
	 */
	static Handler handler = new UiHandler();
	
	/**
	 * Ends both the pull-refresh and the load-more indicators of the list.
	 */
	private void stopRefreshing() {
		messageListView.stopRefresh();
		messageListView.stopLoadMore();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups during the base class's
		// onCreate find this layout.
		setContentView(R.layout.activity_message);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * A per-instance runnable built around this activity; removeCallbacks in onDestroy removes
	 * only this same object, not other instances' runnables.
	 */
	Runnable pollRunnable = new MessageRefreshRunnable(this);
	
	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_button);
		titleButton = (Button) findViewById(R.id.title_button);
		rightButton = (Button) findViewById(R.id.title_button_right);
		inputEditText = (EditText) findViewById(R.id.message_input);
		sendLayout = (RelativeLayout) findViewById(R.id.send_comment_layout);
		messageListView = (XListView) findViewById(R.id.message_list);
		// Both pull gestures are switched off, but this activity is still registered as the list's
		// listener.
		messageListView.setPullLoadEnable(false);
		messageListView.setPullRefreshEnable(false);
		messageListView.setXListViewListener(this);
	}
	
	@Override
	protected void initData() {
		// Reset here because the flag is static, and an earlier instance's onDestroy may have left
		// it false.
		isActive = true;
		if (!TextUtils.isEmpty(MyApplication.prefs.getString("detail_nickname"))) {
			titleButton.setText(MyApplication.prefs.getString("detail_nickname"));
		} else {
			titleButton.setText("私信");
		}
		rightButton.setText("");
		progressDialog = new GlobalProgressDialog(this, R.style.progress_dialog);
		// MessageListActivity passes the thread's uid and from_type here; either one may be null
		// if the screen is opened without them.
		fromName = getIntent().getStringExtra("FROMMESSAGENAME");
		fromType = getIntent().getStringExtra("FROMMESSAGETYPE");
		try {
			// Without either extra the refresh task runs; otherwise the load task runs. Both start
			// from "0", "0", and each load schedules the next poll when it ends.
			if (TextUtils.isEmpty(fromName) && TextUtils.isEmpty(fromType)) {
				if (!progressDialog.isShowing() && progressDialog != null) {
					progressDialog.showLoading();
					new MessageActivityRefreshTask(this, "0", "0").execute("");
				}
			} else {
				if (!progressDialog.isShowing() && progressDialog != null) {
					progressDialog.showLoading();
					new MessageActivityLoadTask(this, "0", "0").execute("");
				}
			}
		} catch (Exception e4) {
			e4.printStackTrace();
		}
	}
	
	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		sendLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// The flag is cleared before the pending poll is removed; both happen before the base
		// class's teardown.
		isActive = false;
		handler.removeCallbacks(pollRunnable);
		super.onDestroy();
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
			case R.id.send_comment_layout:
				try {
					// The send area is made unfocusable before the task starts.
					sendLayout.setFocusable(false);
					if (!progressDialog.isShowing() && progressDialog != null) {
						// While the dialog is up, another tap is ignored, so one send runs at a
						// time from this button.
						progressDialog.showSending();
						// The send runs on AsyncLoadTask.THREAD_POOL_EXECUTOR rather than through
						// execute(), which the load tasks use.
						new MessageSendTask(this, "", "", lastMessageId).executeOnExecutor(
								AsyncLoadTask.THREAD_POOL_EXECUTOR, "");
					}
					
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				break;
			default:
				break;
		}
	}
}
