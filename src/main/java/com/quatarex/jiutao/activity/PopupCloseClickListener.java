/*
 * Closes the release screen's picker popup and clears the slide-in animation started on its
 * layout.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {

	PopupCloseClickListener(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
	}

	final ReleaseActivity activity;
}
