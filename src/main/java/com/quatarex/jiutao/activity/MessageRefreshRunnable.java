/*
 * When run while MessageActivity is active, it starts a new task with arguments "0", "0". It uses
 * a refresh task when neither fromName nor fromType is set and a load task otherwise.
 */
package com.quatarex.jiutao.activity;

import android.text.TextUtils;

/**
 * 消息刷新线程
 * 
 */
class MessageRefreshRunnable implements Runnable {

	final MessageActivity activity;

	MessageRefreshRunnable(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Checking the static flag stops a late run from starting tasks after the screen is no
		// longer active.
		if (MessageActivity.isActive) {
			try {
				if (TextUtils.isEmpty(activity.fromName) && TextUtils.isEmpty(activity.fromType)) {
					new MessageActivityRefreshTask(activity, "0", "0").execute("");
				} else {
					new MessageActivityLoadTask(activity, "0", "0").execute("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
