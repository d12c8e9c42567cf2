/*
 * Dialog button listener whose click does nothing; the Detail it holds is not read.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final Detail detail;

	NoOpDialogListener(Detail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
