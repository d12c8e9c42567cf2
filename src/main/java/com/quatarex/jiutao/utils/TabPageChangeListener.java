package com.quatarex.jiutao.utils;

import android.support.v4.view.ViewPager;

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
			strip.i = position;
			strip.k = positionOffset;
			
			// The pixel offset is the fraction times the width of the child at position. For
			// example, 0.5 of a 200px tab gives 100. strip.f needs a child at every page index.
			strip.b(position, (int) (positionOffset * strip.f.getChildAt(position).getWidth()));
			
			strip.invalidate();
			if (strip.a != null) {
				strip.a.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once scrolling settles, the offset is reset to 0 at strip.g's current item.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				strip.b(strip.g.getCurrentItem(), 0);
			}
			if (strip.a != null) {
				strip.a.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			strip.j = position;
			strip.b();
			if (strip.a != null) {
				strip.a.onPageSelected(position);
			}
		}
	}
