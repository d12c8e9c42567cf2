/*
 * Binds the on-sale tab's three settings: page index 0 tags its scroll events, state "1" selects
 * releases on sale from UserCenter/index, and the broadcast action triggers reloads.
 */
package com.quatarex.jiutao.fragment.person;

import android.widget.BaseAdapter;

import com.quatarex.jiutao.adapter.ReleaseAdapter;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

/**
 * MyActivity's tab 1, 在售: the releases on sale (ReleaseAdapter: take down, delete).
 * Reloads on "onlinrefresh".
 */
public class OnSaleFragment extends PersonListFragment {

	public OnSaleFragment() {
		super(0, "1", "onlinrefresh");
	}

	@Override
	BaseAdapter createAdapter(List<ReleaseInfo> releases) {
		// Each call builds a new adapter over the fragment's shared list.
		return new ReleaseAdapter(getActivity(), releases);
	}
}
