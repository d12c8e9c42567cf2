/*
 * Opens the album screen from the release screen's photo popup, slides the new screen in, then
 * closes the popup and stops the slide-in animation left on its layout.
 */
package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.photo.activity.AlbumActivity;

class AlbumOpenClickListener implements View.OnClickListener {

	AlbumOpenClickListener(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AlbumActivity.class);
		activity.startActivity(intent);
		// The transition has to come after startActivity to apply to this screen change.
		activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
	}

	final ReleaseActivity activity;
}
