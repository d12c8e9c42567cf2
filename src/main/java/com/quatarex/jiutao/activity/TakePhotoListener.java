/*
 * Starts the camera app for a new photo and closes the shared dialog. When external storage is
 * available, the picture is directed to faceImage.jpg in the external storage root; otherwise no
 * output file is set. The result comes back to the activity with request code 1.
 */
package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.quatarex.jiutao.utils.StorageUtils;

import java.io.File;

class TakePhotoListener implements OnClickListener {

	final ReleaseActivity activity;

	TakePhotoListener(ReleaseActivity releaseActivity) {
		super();
		this.activity = releaseActivity;
	}

	@Override
    public void onClick(View v) {
        Intent getImageByCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (StorageUtils.isExternalStorageAvailable()) {
        	getImageByCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        	getImageByCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
        			.getExternalStorageDirectory(), "faceImage.jpg")));
        }
        activity.startActivityForResult(getImageByCameraIntent, 1);

        activity.dialog.dismiss();
	}
	
    
}
