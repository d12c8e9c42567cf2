/*
 * Hands the popup's camera choice to MainActivity.openCamera, then closes the popup and clears its
 * animation, as the other popup buttons do.
 */
package com.quatarex.jiutao.photo.activity;

import android.view.View;

/**
 * The popup's camera button.
 */
class CameraButtonListener implements View.OnClickListener {

	CameraButtonListener(MainActivity activity) {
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
