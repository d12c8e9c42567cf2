/*
 * Opens the LookPhoto screen when a grid photo is tapped. It collects every selected photo's path
 * and passes them as "filesum" together with the tapped position. The screen is started for result
 * with request code 1212.
 */
package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.quatarex.jiutao.photo.util.PhotoItem;
import com.quatarex.jiutao.photo.util.SelectedPhotos;

import java.util.ArrayList;

public class PhotoPreviewListener implements OnClickListener {

	final ReleaseActivity activity;
	private int position;

	public PhotoPreviewListener(ReleaseActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> files = new ArrayList<String>();
		// When the shared list is null, nothing is started.
		if (SelectedPhotos.photos != null) {
			for (PhotoItem photo : SelectedPhotos.photos)
				files.add(photo.getImagePath());
			Intent intent = new Intent(activity, LookPhoto.class);
			intent.putStringArrayListExtra("filesum", files);
			intent.putExtra("position", position);
			activity.startActivityForResult(intent, 1212);
		}
	}
}
