package com.quatarex.jiutao.photo.activity;

import android.view.View;

/**
 * The popup's cancel button.
 */
class PopupButtonListener3 implements View.OnClickListener {

	PopupButtonListener3(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.popupWindow.dismiss();
		activity.popupContainer.clearAnimation();
	}

	final MainActivity activity;
}
