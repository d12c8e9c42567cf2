package com.quatarex.jiutao.utils.view;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final PagerSlidingTabStrip strip;
	
	TabPageChangeListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Once scrolling stops, snap the strip to the current page with no partial offset.
		if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}

		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrollStateChanged(arg0);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		strip.currentPosition = arg0;
		strip.currentPositionOffset = arg1;
		// The pixel offset is the current tab's width times the swipe fraction. For example, 200
		// px × 0.25 gives 50 px.
		strip.scrollToChild(arg0, (int) (strip.tabsContainer.getChildAt(arg0).getWidth() * arg1));
		strip.invalidate();
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrolled(arg0, arg1, arg2);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		strip.selectedPosition = arg0;
		strip.updateTabStyles();
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageSelected(arg0);
		}
	}
}
