/*
 * Opens AlbumActivity from the picker's popup, then closes the popup and stops its slide-in
 * animation, working directly on MainActivity's popupWindow and popupContainer fields.
 */
package com.quatarex.jiutao.photo.activity;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.R;

/**
 * The popup's album button.
 */
class AlbumButtonListener implements View.OnClickListener {

	AlbumButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AlbumActivity.class);
		activity.startActivity(intent);
		// The custom transition must follow startActivity directly to apply to this launch.
		activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
		activity.popupWindow.dismiss();
		activity.popupContainer.clearAnimation();
	}

	/**
	 * Set once in the constructor; the activity's fields are read at click time.
	 */
	final MainActivity activity;
}
