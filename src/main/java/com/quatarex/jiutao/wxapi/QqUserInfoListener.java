/*
 * Receives the QQ SDK's callback for WXEntryActivity11. On success, it hands the result and this
 * listener to a new QqInfoThread.
 */
package com.quatarex.jiutao.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUserInfoListener implements IUiListener {

	final WXEntryActivity11 activity;

	QqUserInfoListener(WXEntryActivity11 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object result) {

		// Parses the profile off the UI thread. Cancel and error are ignored.
		QqInfoThread qqInfoThread = new QqInfoThread(this, result);
		qqInfoThread.start();
	}

	@Override
	public void onError(UiError error) {
	}
}
