package com.quatarex.jiutao.utils;

import android.view.ViewTreeObserver;

import com.quatarex.jiutao.utils.view.PagerSlidingTabStrip;

/**
	 * Runs once after the {@link PagerSlidingTabStrip} has been laid out: unregisters itself and
	 * scrolls the strip to the pager's current item.
	 */
	class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		final PagerSlidingTabStrip strip;

		TabStripLayoutListener(PagerSlidingTabStrip strip) {
			this.strip = strip;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// Removed first so the work runs only once. The deprecated name also works before API
			// 16.
			strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			strip.currentPosition = strip.pager.getCurrentItem();
			strip.scrollToChild(strip.currentPosition, 0);
		}
	}
