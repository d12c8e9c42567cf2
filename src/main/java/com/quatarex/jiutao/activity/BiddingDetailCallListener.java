package com.quatarex.jiutao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class BiddingDetailCallListener implements
		DialogInterface.OnClickListener {
	final BiddingDetail activity;
	private final String phoneNumber;

	BiddingDetailCallListener(BiddingDetail paramBiddingDetail, String paramString) {
		this.activity = paramBiddingDetail;
		this.phoneNumber = paramString;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + this.phoneNumber));
		this.activity.startActivity(localIntent);
	}
}
