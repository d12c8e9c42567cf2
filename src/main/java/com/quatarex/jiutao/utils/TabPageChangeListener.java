package com.quatarex.jiutao.utils;

import android.support.v4.view.ViewPager;

import com.quatarex.jiutao.utils.view.PagerSlidingTabStrip;

/**
	 * Keeps the {@link PagerSlidingTabStrip} in step with the pager's scrolling and selection and
	 * forwards every event to the strip's delegate listener, if one is set.
	 */
	class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		final PagerSlidingTabStrip strip;

		TabPageChangeListener(PagerSlidingTabStrip strip) {
			this.strip = strip;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			strip.currentPosition = position;
			strip.currentPositionOffset = positionOffset;
			
			// The pixel offset is the fraction times the width of the child at position. For
			// example, 0.5 of a 200px tab gives 100. strip.tabsContainer needs a child at every
			// page index.
			strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
			
			strip.invalidate();
			if (strip.delegatePageListener != null) {
				strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once scrolling settles, the offset is reset to 0 at the pager's current item.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				strip.scrollToChild(strip.pager.getCurrentItem(), 0);
			}
			if (strip.delegatePageListener != null) {
				strip.delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			strip.selectedPosition = position;
			strip.updateTabStyles();
			if (strip.delegatePageListener != null) {
				strip.delegatePageListener.onPageSelected(position);
			}
		}
	}
