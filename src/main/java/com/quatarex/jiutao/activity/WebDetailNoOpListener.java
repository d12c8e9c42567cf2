/*
 * Dialog button handler whose click does nothing, so the dialog's default dismissal is its only
 * effect.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;

class WebDetailNoOpListener implements DialogInterface.OnClickListener {

	final WebDetail detail;

	WebDetailNoOpListener(WebDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
