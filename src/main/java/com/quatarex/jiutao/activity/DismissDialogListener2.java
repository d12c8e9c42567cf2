package com.quatarex.jiutao.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final WebDetail detail;

	DismissDialogListener2(WebDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
