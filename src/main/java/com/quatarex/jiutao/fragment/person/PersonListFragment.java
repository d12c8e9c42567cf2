/*
 * Runs one list tab through a fixed lifecycle: onCreateView inflates the list and adds the header
 * placeholder, then onActivityCreated wires the scroll listener, builds the subclass's adapter
 * over the shared releases list, registers the refresh receiver and starts the first load.
 * PersonListTask fills that list in place and notifies the adapter, so the adapter never needs
 * replacing. Scroll events go out through scrollTabHolder tagged with position, and adjustScroll
 * lets the holder line this list up with the header. Subclasses supply only the page index, state,
 * broadcast action and adapter.
 */
package com.quatarex.jiutao.fragment.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.flavienlaurent.notboringactionbar.ScrollTabHolderFragment;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of MyActivity: the user's releases in one state, under the profile header that
 * MyActivity slides over the pager (the list's first row is a placeholder as tall as the header).
 * The list loads when the tab is made and again on the tab's broadcast, which MyActivity sends
 * when the tab is chosen. The rows' own buttons (delete, take down, republish, uncollect) act
 * through the adapter.
 */
abstract class PersonListFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {

	private ListView listView;
	/**
	 * The adapter's own list: its rows' callbacks remove from it, and PersonListTask refills it.
	 */
	final List<ReleaseInfo> releases = new ArrayList<ReleaseInfo>();
	BaseAdapter adapter;
	private BroadcastReceiver receiver;
	/**
	 * The page index sent with every scroll event, so MyActivity can tell which list scrolled.
	 */
	private final int position;
	/**
	 * The "state" of the UserCenter/index call: "1" on sale, "2" sold, "3" expired, "4" collected.
	 */
	final String state;
	/**
	 * The broadcast action that triggers a reload; the receiver is registered on the activity in
	 * onActivityCreated and unregistered in onDestroy.
	 */
	private final String refreshAction;

	PersonListFragment(int position, String state, String refreshAction) {
		this.position = position;
		this.state = state;
		this.refreshAction = refreshAction;
	}

	/**
	 * The adapter that shows this tab's rows from the given list.
	 */
	abstract BaseAdapter createAdapter(List<ReleaseInfo> releases);

	/**
	 * 设置顶部隐藏
	 */
	@Override
	public void adjustScroll(int scrollHeight) {
		// A zero height with the placeholder already scrolled off leaves the list where it is.
		if (scrollHeight == 0 && listView.getFirstVisiblePosition() >= 1) {
			return;
		}
		// Position 1 is the first data row, because the placeholder header takes position 0.
		listView.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person_list, container, false);
		listView = (ListView) view.findViewById(R.id.listView);
		View placeHolderView = inflater.inflate(R.layout.view_header_placeholder, listView, false);
		// The header must be added before setAdapter in onActivityCreated.
		listView.addHeaderView(placeHolderView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnScrollListener(this);
		// The adapter keeps this same final list object, which is why the task clears and refills
		// it rather than handing over a new list.
		adapter = createAdapter(releases);
		listView.setAdapter(adapter);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				load();
			}
		};
		// A receiver that is still null in onDestroy means onActivityCreated never ran, and the
		// null check there skips unregistering.
		getActivity().registerReceiver(receiver, new IntentFilter(refreshAction));
		// The first load runs right away; the broadcast only drives later reloads.
		load();
	}

	private void load() {
		try {
			// Every call starts a new task, and each one clears and refills the list when it
			// finishes, so when loads overlap the last to finish wins. The string argument is
			// never read.
			new PersonListTask(this).execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Without a holder, scroll events are dropped and the header does not follow this list.
		if (scrollTabHolder != null) {
			scrollTabHolder.onScrollTabHolder(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
