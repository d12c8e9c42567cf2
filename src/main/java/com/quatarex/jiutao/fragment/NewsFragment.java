/*
 * Shows ReleaseInfo items from the static newsList in a pull-to-refresh XListView. onViewCreated
 * looks up the views, sets the item listener, and registers a RefreshReceiver for the
 * "newsrefresh" action. It then shows a non-cancelable progress dialog and starts NewsListTask
 * with ids "0" and "0". A pull-down refresh sends topId with mode "1", and load-more sends
 * bottomId with mode "2". A broadcast is passed to NewsHandler as message 0. onResume rebinds the
 * adapter when AppConfig.newsListChanged is 1.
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
import com.quatarex.jiutao.activity.Detail;
import com.quatarex.jiutao.adapter.NewsAdapter;
import com.quatarex.jiutao.loadimage.AsyncLoadTask;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.PrefsHelper;
import com.quatarex.jiutao.utils.view.XListListener;
import com.quatarex.jiutao.utils.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsFragment extends Fragment implements
		OnItemClickListener, XListListener {
	XListView listView;
	GlobalProgressDialog progressDialog;
	NewsAdapter adapter;
	private View rootView;
	/**
	 * Sent as the id argument of NewsListTask for pull-down refresh, while bottomId is sent for
	 * load-more. Both start out null.
	 */
	String topId;
	String bottomId;
	/**
	 * Static, so the data outlives this fragment. onResume rebinds the adapter from it when
	 * AppConfig.newsListChanged is 1.
	 */
	public static List<ReleaseInfo> newsList = new ArrayList<ReleaseInfo>();
	LinearLayout emptyLayout;
	private RefreshReceiver receiver;
	boolean firstLoad = true;
	int reloadPending = 0;

	Handler handler = new NewsHandler(this);

	/**
	 * Stops both list indicators, then labels the list with the previous refresh time stored under
	 * "newsrefreshtime" and stores the current time. For example, if the last refresh was five
	 * minutes ago, the label shows that time and the preference moves to now. A stored 0 means
	 * there has been no refresh yet, so the label shows "刚刚" instead.
	 */
	final void updateRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (PrefsHelper.getLong("newsrefreshtime") != 0) {
			listView.setRefreshTime(MyApplication.prettyTime
					.format(new Date(PrefsHelper.getLong("newsrefreshtime"))));
			PrefsHelper.putLong("newsrefreshtime", System.currentTimeMillis());
		} else {
			listView.setRefreshTime("刚刚");
			PrefsHelper.putLong("newsrefreshtime", new Date().getTime());
		}
	}

	/**
	 * Does no work on the broadcast itself. It hands the broadcast to NewsHandler as message 0.
	 */
	public class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(0);
		}

	}

	protected void registerReceiverAndLoad() {
		receiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("newsrefresh");
		getActivity().registerReceiver(receiver, intentFilter);
		progressDialog = new GlobalProgressDialog(this.getActivity(),
				R.style.dialog1);
		try {
			if (!progressDialog.isShowing() && progressDialog != null) {
				progressDialog.showLoading();
				// Not cancelable, so the dialog stays up until code dismisses it.
				progressDialog.setCancelable(false);
				// The first load runs on AsyncLoadTask's pool, while onRefresh and onLoadMore use
				// execute().
				new NewsListTask(this, listView, "0", "0")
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
		// Runs after initViews because the task is given listView, which is null until then.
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
		rootView = inflater.inflate(R.layout.fragment_news, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in registerReceiverAndLoad.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position counts any list headers, so the item is read through the parent's adapter
		// rather than through the inner adapter; Detail gets its index in newsList, as the row
		// listeners pass it.
		ReleaseInfo info = (ReleaseInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent(getActivity(), Detail.class);
		intent.putExtra("position", newsList.indexOf(info));
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppConfig.newsListChanged == 1) {
			try {
				// An exception here, such as one from an adapter that is still unset, is printed,
				// and the flag is cleared either way.
				adapter.setReleases(NewsFragment.newsList);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppConfig.newsListChanged = 0;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRefresh() {
		try {
			// Mode "1" with topId asks for items above the current top of the list.
			new NewsListTask(this, listView, topId, "1").execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		try {
			// Mode "2" with bottomId asks for items below the current end of the list.
			new NewsListTask(this, listView, bottomId, "2").execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
