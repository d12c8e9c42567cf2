/*
 * Supplies the sold-items tab of the person screen: the constructor passes PersonListFragment its
 * tab settings, and createAdapter wraps the loaded releases in a ReleaseInfoAdapter for display.
 */
package com.quatarex.jiutao.fragment.person;

import android.widget.BaseAdapter;

import com.quatarex.jiutao.adapter.ReleaseInfoAdapter;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

/**
 * MyActivity's tab 2, 已售出: the releases sold (ReleaseInfoAdapter).
 * Reloads on "soldrefresh".
 */
public class SoldFragment extends PersonListFragment {

	public SoldFragment() {
		super(1, "2", "soldrefresh");
	}

	@Override
	BaseAdapter createAdapter(List<ReleaseInfo> releases) {
		return new ReleaseInfoAdapter(getActivity(), releases);
	}
}
