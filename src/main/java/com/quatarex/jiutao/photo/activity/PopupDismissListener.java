/*
 * Closes the picker popup; CancelButtonListener reuses it unchanged, and MainActivity's
 * popupWindow and popupContainer are read at click time.
 */
package com.quatarex.jiutao.photo.activity;

import android.view.View;

/**
 * Closes the picker's popup when its background is touched and clears its slide-in animation.
 */
class PopupDismissListener implements View.OnClickListener {

	PopupDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.popupWindow.dismiss();
		activity.popupContainer.clearAnimation();
	}

	final MainActivity activity;
}
