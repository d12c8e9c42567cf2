/*
 * Dialog button handler that does nothing itself; the dialog still closes through the platform's
 * default button behaviour.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器，不做处理
 * 
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

	final MerchantsDetail activity;

	DismissDialogListener(MerchantsDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
