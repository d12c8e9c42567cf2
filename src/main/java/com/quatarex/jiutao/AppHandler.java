/*
 * Dispatches application messages by code: 1 shows the re-login toast, 2 starts a network check,
 * and other codes are ignored.
 */
package com.quatarex.jiutao;

import android.os.Handler;
import android.os.Message;

class AppHandler extends Handler {
	final MyApplication app;

	AppHandler(MyApplication app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			app.showToast();
			break;

		case 2:
			app.checkNetwork();
			break;
		}
	}
}
