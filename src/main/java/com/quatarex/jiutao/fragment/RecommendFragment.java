/*
 * Shows ReleaseInfo items from the static recommendList in a pull-to-refresh XListView, in the
 * same way as the news list. This list pages by number instead of by item id. The first load sends
 * "0","0","0". A refresh sends "0","0","1" after setting page to 1. Load-more sends the
 * incremented page with mode "2". Broadcasts on "recommentrefresh" are passed to RecommendHandler
 * as message 0, and onResume rebinds the adapter when AppConfig.recommendListChanged is 1.
 */
package com.quatarex.jiutao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.RecommendAdapter;
import com.quatarex.jiutao.loadimage.AsyncLoadTask;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.PrefsHelper;
import com.quatarex.jiutao.utils.view.XListListener;
import com.quatarex.jiutao.utils.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecommendFragment extends Fragment implements
		OnItemClickListener, XListListener {
	XListView listView;
	GlobalProgressDialog progressDialog;
	private View rootView;
	String topId;
	String bottomId;
	public static List<ReleaseInfo> recommendList = new ArrayList<ReleaseInfo>();
	LinearLayout emptyLayout;
	private RefreshReceiver receiver;
	boolean firstLoad = true;
	RecommendAdapter adapter;
	int reloadPending = 0;
	/**
	 * Starts at 1 and is incremented before each load-more request, so the first load-more asks
	 * for page 2. onRefresh and the broadcast reload, which load the first page again, set it back
	 * to 1.
	 */
	int page = 1;

	Handler handler = new RecommendHandler(this);

	/**
	 * Uses its own key, "remrefreshtime", so this list and the news list keep separate refresh
	 * times. The label shows the previous time, or "刚刚" when nothing is stored, and then the
	 * current time is saved.
	 */
	final void updateRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (PrefsHelper.getLong("remrefreshtime") != 0) {
			listView.setRefreshTime(MyApplication.prettyTime
					.format(new Date(PrefsHelper.getLong("remrefreshtime"))));
			PrefsHelper.putLong("remrefreshtime", System.currentTimeMillis());
		} else {
			listView.setRefreshTime("刚刚");
			PrefsHelper.putLong("remrefreshtime", new Date().getTime());
		}
	}

	public class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(0);
		}

	}

	protected void registerReceiverAndLoad() {
		receiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("recommentrefresh");
		// Registered here and unregistered in onDestroy.
		getActivity().registerReceiver(receiver, intentFilter);
		progressDialog = new GlobalProgressDialog(this.getActivity(),
				R.style.dialog1);
		try {
			if (!progressDialog.isShowing() && progressDialog != null) {
				progressDialog.showLoading();
				progressDialog.setCancelable(false);
				// The initial request runs on AsyncLoadTask's pool with all three arguments "0",
				// while the pull gestures use execute().
				new RecommendTask(this, listView, "0", "0", "0")
						.executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR,
								"");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void setListeners() {
		listView.setClickable(true);
		listView.setOnItemClickListener(this);
		listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	protected void initViews(View view) {
		listView = (XListView) view.findViewById(R.id.fragment_listview_home);
		emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initViews(view);
		setListeners();
		registerReceiverAndLoad();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the fragment_news layout, so initViews finds the same list and empty-view ids as
		// NewsFragment.
		rootView = inflater.inflate(R.layout.fragment_news, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppConfig.recommendListChanged == 1) {
			try {
				// Any exception is printed, and the flag is still cleared below.
				adapter.setReleases(RecommendFragment.recommendList);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppConfig.recommendListChanged = 0;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRefresh() {
		try {
			page = 1;
			// Mode "1" reloads from the start with both values "0".
			new RecommendTask(this, listView, "0", "0", "1").execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		try {
			// Incremented before the request: with page at 1, this sends "2" as the page argument,
			// and the next pull sends "3".
			page++;
			new RecommendTask(this, listView, "0", page + "", "2").execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
