package com.quatarex.jiutao.utils;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Logs the result of a listing share started by ShareClickListener2.
 */
class mPlatformActionListener implements PlatformActionListener {

	final ShareClickListener2 listener;

	mPlatformActionListener(ShareClickListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		Log.d("share", platform.getName() + " 分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		Log.e("share", platform.getName() + " 分享失败", error);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.d("share", platform.getName() + " 分享取消");
	}
}
