/*
 * Binds the expired tab's three settings: page index 2 tags its scroll events, state "3" selects
 * expired releases from UserCenter/index, and the broadcast action triggers reloads.
 */
package com.quatarex.jiutao.fragment.person;

import android.widget.BaseAdapter;

import com.quatarex.jiutao.adapter.ExpiredReleaseAdapter;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

/**
 * MyActivity's tab 3, 已过期: the expired releases (ExpiredReleaseAdapter: delete, republish).
 * Reloads on "expriedrefresh".
 */
public class ExpiredFragment extends PersonListFragment {

	public ExpiredFragment() {
		super(2, "3", "expriedrefresh");
	}

	@Override
	BaseAdapter createAdapter(List<ReleaseInfo> releases) {
		// Each call builds a new adapter over the fragment's shared list.
		return new ExpiredReleaseAdapter(getActivity(), releases);
	}
}
