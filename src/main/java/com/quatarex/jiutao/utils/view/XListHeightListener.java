/*
 * Records the height of an XListView's header content after layout, then unregisters itself so
 * later layout passes leave the stored value alone.
 */
package com.quatarex.jiutao.utils.view;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class XListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XListView listView;
	
	XListHeightListener(XListView listView) {
		this.listView = listView;
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Read here because a view's height is zero until it has been laid out.
		listView.headerViewHeight = listView.headerViewContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
