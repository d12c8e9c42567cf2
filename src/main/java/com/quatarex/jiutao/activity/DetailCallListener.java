/*
 * Dialog action on the Detail screen that places a call to the number fixed at construction,
 * started from Detail itself.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button that dials the number directly; ACTION_CALL requires the CALL_PHONE permission.
 */
class DetailCallListener implements DialogInterface.OnClickListener {
	private final String phone;
	final Detail detail;

	DetailCallListener(Detail detail, String phone) {
		this.detail = detail;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// For example, phone "123" gives the URI tel:123.
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + this.phone));
		this.detail.startActivity(callIntent);
	}

}
