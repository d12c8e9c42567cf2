/*
 * Adds logging to ShareCallback for listing shares: each outcome writes the platform's name and
 * the result under the log tag share, then passes the same arguments to the superclass so its own
 * handling still runs.
 */
package com.quatarex.jiutao.utils;

import android.util.Log;

import cn.sharesdk.framework.Platform;

import com.quatarex.jiutao.onekeyshare.ShareCallback;

import java.util.HashMap;

/**
 * Logs the result of a listing share started by ReleaseShareClickListener, then tells the user as
 * ShareCallback does (the share takes one callback).
 */
class ReleaseShareCallback extends ShareCallback {

	final ReleaseShareClickListener listener;

	ReleaseShareCallback(ReleaseShareClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		Log.d("share", platform.getName() + " 分享成功");
		super.onComplete(platform, action, result);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		// Failures log at error level with the throwable attached, so its stack trace reaches the
		// log.
		Log.e("share", platform.getName() + " 分享失败", error);
		super.onError(platform, action, error);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.d("share", platform.getName() + " 分享取消");
		super.onCancel(platform, action);
	}
}
