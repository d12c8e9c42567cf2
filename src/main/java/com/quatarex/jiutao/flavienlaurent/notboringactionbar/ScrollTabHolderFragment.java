/*
 * Base for pages that share a ScrollTabHolder. The holder is handed in through setScrollTabHolder,
 * and the ScrollTabHolder callback has an empty body here.
 */
package com.quatarex.jiutao.flavienlaurent.notboringactionbar;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

/**
 * 个人中心分页的Fragment：列表滚动时告诉scrollTabHolder（活动），由它移动头部。
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

	/**
	 * Null until setScrollTabHolder runs.
	 */
	protected ScrollTabHolder scrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		this.scrollTabHolder = scrollTabHolder;
	}

	/**
	 * A page only reports its own scrolling to the holder; it takes none from others.
	 */
	@Override
	public void onScrollTabHolder(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
	}
}
