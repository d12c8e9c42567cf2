package com.quatarex.jiutao.activity;

import android.os.Handler;
import android.os.Message;

class MyActivityHandler extends Handler {
	final MyActivity activity;

	MyActivityHandler(MyActivity paramMyActivity) {
		this.activity = paramMyActivity;

	}

	public void handleMessage(Message paramMessage) {
		this.activity.currentTab = 1;
		try {
			new PersonInfoLoadTask(this.activity).execute(new String[] { "" });
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
