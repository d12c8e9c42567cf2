/*
 * Click handler that asks a camera app for a photo and, when external storage is available, names
 * faceImage.jpg in the storage root as the output file, then starts the capture from the owning
 * fragment with request code 1 and closes its dialog.
 */
package com.quatarex.jiutao.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.quatarex.jiutao.utils.StorageUtils;

import java.io.File;

class CameraCaptureListener implements View.OnClickListener {

	final ReleaseFragment owner;
	CameraCaptureListener(ReleaseFragment releaseFragment) {
		owner= releaseFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (StorageUtils.isExternalStorageAvailable()) {
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "faceImage.jpg")));
		}
		// The capture starts in both branches; only the output file depends on storage being
		// available.
		owner.startActivityForResult(intent, 1);
		owner.dialog.dismiss();
	}
}
