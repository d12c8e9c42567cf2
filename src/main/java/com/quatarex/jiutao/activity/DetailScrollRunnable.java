/*
 * Reads detail.scrollView only when run, so it scrolls the view Detail holds at that moment.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

/**
 * Scrolls the Detail scroll view to its bottom when run.
 */
class DetailScrollRunnable implements Runnable {
	final Detail detail;

	DetailScrollRunnable(Detail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		this.detail.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
