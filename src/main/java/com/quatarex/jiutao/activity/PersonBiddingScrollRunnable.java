/*
 * Runnable that, when run, scrolls the PersonBiddingDetail scrollView to its bottom edge. It can
 * be posted to a handler or view queue.
 */
package com.quatarex.jiutao.activity;

import android.widget.ScrollView;

class PersonBiddingScrollRunnable implements Runnable {
	final PersonBiddingDetail activity;

	PersonBiddingScrollRunnable(PersonBiddingDetail paramPersonBiddingDetail) {
		this.activity = paramPersonBiddingDetail;
	}

	@Override
	public void run() {
		this.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
