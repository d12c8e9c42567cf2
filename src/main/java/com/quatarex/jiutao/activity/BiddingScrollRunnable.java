/*
 * Scrolls the owning BiddingDetail's scroll view all the way to its bottom, using FOCUS_DOWN, each
 * time it is run.
 */
package com.quatarex.jiutao.activity;

import android.widget.ScrollView;

/**
 * 全屏下拉
 *
 */
class BiddingScrollRunnable implements Runnable {

    final BiddingDetail activity;

    BiddingScrollRunnable(BiddingDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
