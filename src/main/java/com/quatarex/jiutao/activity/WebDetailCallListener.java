/*
 * Dialog button handler that calls the stored number through WebDetail using ACTION_CALL and a
 * tel: URI. That action places the call directly and needs the CALL_PHONE permission.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WebDetailCallListener implements DialogInterface.OnClickListener {

	final WebDetail detail;
	private final String phone;

	WebDetailCallListener(WebDetail detail,String phone) {
		super();
		this.detail = detail;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phone));
		detail.startActivity(intent);
	}
}
