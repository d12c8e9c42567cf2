package com.quatarex.jiutao.activity;

import android.os.Handler;
import android.os.Message;

class MessageListHandler extends Handler {
	final MessageListActivity activity;

	MessageListHandler(MessageListActivity paramMessageListActivity) {
		this.activity = paramMessageListActivity;
	}

	public void handleMessage(Message paramMessage) {
		try {
			new MessageListLoadTask(this.activity, "0", "0")
					.execute(new String[] { "" });
		} catch (Exception localException) {
			localException.printStackTrace();

		}
	}
}
