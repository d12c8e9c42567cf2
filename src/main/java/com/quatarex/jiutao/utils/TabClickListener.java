package com.quatarex.jiutao.utils;

import android.view.View;

import com.quatarex.jiutao.utils.view.PagerSlidingTabStrip;

/**
	 * An OnClickListener for tabs in the strip, used to switch the pager to the
	 * relevant tab.
	 */
	class TabClickListener implements View.OnClickListener {

		final PagerSlidingTabStrip strip;

		/**
		 * Fixed at creation, so tabs must get new listeners if their order changes.
		 */
		private final int tabPosition;

		TabClickListener(PagerSlidingTabStrip strip, int tabPosition) {
			this.strip = strip;
			this.tabPosition = tabPosition;
		}

		@Override
		public void onClick(View view) {
			strip.pager.setCurrentItem(tabPosition);
		}
	}
