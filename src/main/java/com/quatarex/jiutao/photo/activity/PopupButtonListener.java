package com.quatarex.jiutao.photo.activity;

import android.view.View;

/**
 * The popup's camera button.
 */
class PopupButtonListener implements View.OnClickListener {

	PopupButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openCamera();
		activity.popupWindow.dismiss();
		activity.popupContainer.clearAnimation();
	}

	final MainActivity activity;
}
