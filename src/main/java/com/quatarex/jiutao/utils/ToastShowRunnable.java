/*
 * Shows a short toast for DialogUtil on the UI thread, first cancelling the previous one, so each
 * new message replaces the last instead of queueing behind it.
 */
package com.quatarex.jiutao.utils;

import android.app.Activity;
import android.widget.Toast;

class ToastShowRunnable implements Runnable {
	private final Activity activity;
	private final String msg;

	ToastShowRunnable(Activity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		if(DialogUtil.toast != null){
			DialogUtil.toast.cancel();
			DialogUtil.toast = null;
		}
		DialogUtil.toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		DialogUtil.toast.show();
	}
}
