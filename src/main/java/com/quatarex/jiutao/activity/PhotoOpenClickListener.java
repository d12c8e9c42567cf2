/*
 * Opens the photo picker for a result with request code 0, passes the current number of selected
 * photos as "photo_count", and closes the choice dialog.
 */
package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.photo.util.SelectedPhotos;

class PhotoOpenClickListener implements View.OnClickListener {

	PhotoOpenClickListener(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PhotoActivity.class);
		intent.putExtra("photo_count", SelectedPhotos.photos.size());
		activity.startActivityForResult(intent, 0);
		activity.dialog.dismiss();
	}

	final ReleaseActivity activity;
}
