/*
 * Handler that, on any message whatever its what value, starts a new MessageListLoadTask for its
 * MessageListActivity. Each message posted to it therefore reloads the conversation list once.
 */
package com.quatarex.jiutao.activity;

import android.os.Handler;
import android.os.Message;

class MessageListHandler extends Handler {
	final MessageListActivity activity;

	MessageListHandler(MessageListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			// A fresh task is built for each message; any exception thrown while starting it is
			// only logged.
			new MessageListLoadTask(this.activity, "0", "0")
					.execute(new String[] { "" });
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
