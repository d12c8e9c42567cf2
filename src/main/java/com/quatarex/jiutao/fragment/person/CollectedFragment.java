/*
 * Binds the collected tab's three settings: page index 3 tags its scroll events, state "4" selects
 * collected releases from UserCenter/index, and the broadcast action triggers reloads.
 */
package com.quatarex.jiutao.fragment.person;

import android.widget.BaseAdapter;

import com.quatarex.jiutao.adapter.ReleaseListAdapter;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

/**
 * MyActivity's tab 4, 收藏: the releases collected (ReleaseListAdapter: uncollect).
 * Reloads on "praiserefresh".
 */
public class CollectedFragment extends PersonListFragment {

	public CollectedFragment() {
		super(3, "4", "praiserefresh");
	}

	@Override
	BaseAdapter createAdapter(List<ReleaseInfo> releases) {
		// Each call builds a new adapter over the fragment's shared list.
		return new ReleaseListAdapter(getActivity(), releases);
	}
}
