/*
 * Click handler that closes the given share popup when its view is tapped; SharePopupWindow
 * attaches it to its cancel button.
 */
package com.quatarex.jiutao.utils.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final SharePopupWindow popup;
	
	DismissClickListener(SharePopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
