/*
 * Camera entry of ReleaseActivity's popup: starts the camera through the activity, then closes the
 * popup it was tapped in.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

class CameraOpenClickListener implements View.OnClickListener {

	CameraOpenClickListener(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Opens the camera before hiding the popup and clearing its animation.
		activity.openCamera();
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
	}

	final ReleaseActivity activity;
}
