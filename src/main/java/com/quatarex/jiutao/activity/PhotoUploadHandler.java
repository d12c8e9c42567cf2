/*
 * Takes the message sent when the last upload task finishes, whatever its content, closes the
 * progress dialog, and finishes the photo screen with RESULT_CANCELED and an intent naming
 * ReleaseActivity.
 */
package com.quatarex.jiutao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

class PhotoUploadHandler extends android.os.Handler {

	PhotoUploadHandler(PhotoActivity activity) {
		this.activity = activity;
	}

	// 处理消息
	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog.isShowing() && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		Intent intent = new Intent(activity, ReleaseActivity.class);
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}

	final PhotoActivity activity;
}
