package com.quatarex.jiutao.activity;

import android.os.Handler;
import android.os.Message;

import com.quatarex.jiutao.AppConfig;

import java.util.ArrayList;

class ReleaseHandler extends Handler {

	ReleaseHandler(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 2 is handled: it runs the cleaner and empties the shared uploadedImageUrls and
		// uploadedThumbnailUrls lists, creating both when uploadedImageUrls is null. Errors are
		// logged and dropped.
		switch (msg.what) {
		case 2:
			try {
				activity.cleaner.clean();
				if (AppConfig.uploadedImageUrls == null) {
					AppConfig.uploadedImageUrls = new ArrayList<String>();
					AppConfig.uploadedThumbnailUrls = new ArrayList<String>();
				}
				AppConfig.uploadedImageUrls.clear();
				AppConfig.uploadedThumbnailUrls.clear();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	final ReleaseActivity activity;
}
