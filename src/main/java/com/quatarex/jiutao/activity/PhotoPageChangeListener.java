/*
 * Keeps the LookPhoto page counter in step with the pager and reacts only to page selection.
 */
package com.quatarex.jiutao.activity;

import android.support.v4.view.ViewPager;

/**
 * PhotoView滑动改变下标监听器
 * 
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final LookPhoto activity;

	PhotoPageChangeListener(LookPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Position is zero-based, so selecting the third of five images shows "3/5".
		activity.pageCounter.setText((position + 1) + "/" + activity.imageUrls.size());
	}

}
