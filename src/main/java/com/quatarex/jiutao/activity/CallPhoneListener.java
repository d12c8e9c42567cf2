/*
 * Dialog button handler that starts a phone call to the number given at construction, launched
 * from the MerchantsDetail activity.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 * 
 */
class CallPhoneListener implements DialogInterface.OnClickListener {

	final MerchantsDetail activity;
	private final String phone;

	CallPhoneListener(MerchantsDetail activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_CALL dials at once instead of opening the dialer, so the app needs the CALL_PHONE
		// permission; the number is appended to tel: unchanged.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phone));
		activity.startActivity(intent);
	}

}
