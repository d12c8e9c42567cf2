/*
 * Turns each of the three outcomes of a ShareSDK action into a toast built from the application
 * context rather than a screen. Each case passes its own message and 2000 to ToastUtil.
 */
package com.quatarex.jiutao.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.HashMap;

/**
 * 分享结果的回调: tells the user how the share ended. ShareSDK calls it on the main thread.
 */
public class ShareCallback implements PlatformActionListener {

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// The platform, action and result are ignored, so every success shows the same message.
		ToastUtil.showToast(MyApplication.getInstance(), "分享成功", 2000);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		ToastUtil.showToast(MyApplication.getInstance(), "分享失败", 2000);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ToastUtil.showToast(MyApplication.getInstance(), "分享已取消", 2000);
	}
}
