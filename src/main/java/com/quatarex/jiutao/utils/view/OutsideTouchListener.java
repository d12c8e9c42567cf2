/*
 * Closes the share popup when a touch ends above its content layout, so that area acts as outside
 * the popup.
 */
package com.quatarex.jiutao.utils.view;

import android.view.MotionEvent;
import android.view.View;

import com.quatarex.jiutao.R;

class OutsideTouchListener implements View.OnTouchListener {

	final SharePopupWindow popup;

	OutsideTouchListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// top edge of the popup's content area
		int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		// Y is relative to the touched view; on ACTION_UP, y 120 with a layout top of 300
		// dismisses, y 350 does not.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Every touch on this view is consumed here.
		return true;
	}
}
