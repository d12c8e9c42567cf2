/*
 * One-shot layout callback for the tab strip: once laid out, it removes itself, takes the pager's
 * current page as the strip position and scrolls that tab into view with no offset.
 */
package com.quatarex.jiutao.utils.view;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PagerSlidingTabStrip strip;
	
	TabStripLayoutListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {

		// Removing first keeps later layout passes from scrolling the strip back again.
		strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		strip.currentPosition = strip.pager.getCurrentItem();
		strip.scrollToChild(strip.currentPosition, 0);
	}
}
