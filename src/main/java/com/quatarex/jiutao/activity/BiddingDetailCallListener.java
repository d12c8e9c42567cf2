/*
 * Dialog button listener that places a phone call: any click fires an ACTION_CALL intent for the
 * stored number from the BiddingDetail activity it holds.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class BiddingDetailCallListener implements
		DialogInterface.OnClickListener {
	final BiddingDetail activity;
	private final String phoneNumber;

	BiddingDetailCallListener(BiddingDetail activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The number is appended to the tel: scheme as given, and the dialog and which-button
		// arguments are ignored.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + this.phoneNumber));
		this.activity.startActivity(intent);
	}
}
