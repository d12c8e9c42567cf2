/*
 * Drives FindTask from XListView's refresh and load-more callbacks. FindTask is handed this
 * activity and the list view, and updateRefreshTime closes the header and footer after a load.
 * Loaded rows live in the static findInfos, which the detail screens edit and this screen rebinds
 * on resume. Only the first load shows the blocking progress dialog.
 */
package com.quatarex.jiutao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.FindAdapter;
import com.quatarex.jiutao.loadimage.AsyncLoadTask;
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.PrefsHelper;
import com.quatarex.jiutao.utils.view.XListListener;
import com.quatarex.jiutao.utils.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Discover: merchants and listings near the user, nearest first, in a pull-to-refresh list.
 * Rows open the listing or the merchant themselves (FindAdapter).
 */
public class FindActivity extends BaseActivity implements XListListener,
		View.OnClickListener {
	/**
	 * Static, so the detail screens opened from a row can read and edit the row they came from
	 * (by its find_position). onResume rebinds the adapter from it when AppConfig.findListChanged
	 * is 1.
	 */
	public static List<FindInfo> findInfos = new ArrayList<FindInfo>();
	XListView listView;
	/**
	 * Not assigned in this class; onResume catches the exception if it is null.
	 */
	FindAdapter adapter;
	LinearLayout container;
	GlobalProgressDialog progressDialog;
	/**
	 * The refresh_id of the last row loaded; load more asks for the page after it.
	 */
	String pageType = "0";
	boolean firstLoad = true;
	private Button backButton;
	private Button titleButton;

	/**
	 * Shows the previously stored time in the list header, then stores the current time for the
	 * next refresh.
	 */
	final void updateRefreshTime() {
		// Both are stopped, so the same call ends either a refresh or a load more.
		listView.stopRefresh();
		listView.stopLoadMore();
		// A stored 0 means there was no earlier refresh, so the header shows 刚刚 instead.
		// Otherwise, for example after a refresh five minutes ago, the header shows that time
		// through prettyTime and the new time replaces it.
		if (PrefsHelper.getLong("findrefreshtime") != 0) {
			listView.setRefreshTime(MyApplication.prettyTime
					.format(new Date(PrefsHelper.getLong("findrefreshtime"))));
			PrefsHelper.putLong("findrefreshtime", System.currentTimeMillis());
		} else {
			listView.setRefreshTime("刚刚");
			PrefsHelper.putLong("findrefreshtime", new Date().getTime());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the layout set first, initViews would find no views and initListeners would fail
		// on a null back button.
		setContentView(R.layout.activity_find);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.back_button);
		titleButton = (Button) findViewById(R.id.title_button);
		listView = (XListView) findViewById(R.id.find_listview);
		container = (LinearLayout) findViewById(R.id.find_layout_empty);
		// Both pull gestures are enabled, and this activity is the listener for both.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	protected void initData() {
		titleButton.setText("发现");
		progressDialog = new GlobalProgressDialog(this, R.style.dialog1);
		try {
			if (!progressDialog.isShowing() && progressDialog != null) {
				progressDialog.showLoading();
				progressDialog.setCancelable(false);
				// The first load and every refresh ask for page "0", which replaces the list;
				// load more asks for the page after pageType, which appends.
				new FindTask(this, listView, "0").executeOnExecutor(
						AsyncLoadTask.THREAD_POOL_EXECUTOR, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only back_button has this listener.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One-shot flag set by the detail screens after they changed a row's counts: it is cleared
		// after the rebind whether or not the rebind threw.
		if (AppConfig.findListChanged == 1) {
			try {
				adapter.setItems(FindActivity.findInfos);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppConfig.findListChanged = 0;
		}
	}

	@Override
	public void onRefresh() {
		try {
			// A fresh first page may be followed by more pages again.
			listView.setPullLoadEnable(true);
			// Refresh and load more use execute's default executor, while the first load goes to
			// AsyncLoadTask.THREAD_POOL_EXECUTOR.
			new FindTask(this, listView, "0").execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		try {
			// For example, if the last loaded row had refresh_id 37, pageType is "37" and the next
			// page follows it.
			new FindTask(this, listView, pageType).execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
