/*
 * Handler that, on any message, sets currentTab to 1 and starts PersonInfoLoadTask. That flag
 * tells the task to refresh the tab counts in place rather than rebuild the view pager.
 */
package com.quatarex.jiutao.activity;

import android.os.Handler;
import android.os.Message;

class MyActivityHandler extends Handler {
	final MyActivity activity;

	MyActivityHandler(MyActivity activity) {
		this.activity = activity;

	}

	public void handleMessage(Message msg) {
		this.activity.currentTab = 1;
		try {
			// Any exception thrown while starting the task is only logged.
			new PersonInfoLoadTask(this.activity).execute(new String[] { "" });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
