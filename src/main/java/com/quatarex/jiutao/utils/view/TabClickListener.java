/*
 * Click handler for one tab of a PagerSlidingTabStrip that switches the strip's pager to the page
 * index fixed at construction.
 */
package com.quatarex.jiutao.utils.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final PagerSlidingTabStrip strip;
	
	private final int position;
	
	TabClickListener(PagerSlidingTabStrip strip, int position){
		this.strip = strip;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		strip.pager.setCurrentItem(position);
	}

}
