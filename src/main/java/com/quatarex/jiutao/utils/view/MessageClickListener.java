/*
 * Click handler in the share popup that opens MessageActivity in a new task from the given
 * activity and then closes the popup.
 */
package com.quatarex.jiutao.utils.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.activity.MessageActivity;

class MessageClickListener implements View.OnClickListener {

	final SharePopupWindow popup;
	
	private final Activity activity;
	
	MessageClickListener(SharePopupWindow popup, Activity activity) {
		this.popup = popup;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent msgIntent = new Intent(activity, MessageActivity.class);
		msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(msgIntent);
		// Dismissing comes after the start call, so if starting throws, the popup stays open.
		popup.dismiss();
	}
}
