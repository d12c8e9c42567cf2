/*
 * Scrolls the MerchantsDetail scroll view fully to its bottom each time it is run.
 */
package com.quatarex.jiutao.activity;

import android.widget.ScrollView;

/**
 * 全屏下拉
 * 
 */
class ScrollDownRunnable implements Runnable {

	final MerchantsDetail activity;

	ScrollDownRunnable(MerchantsDetail activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

}
