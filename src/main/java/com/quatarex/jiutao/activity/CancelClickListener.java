/*
 * Dialog button listener that keeps a BiddingDetail; its click handler has an empty body, so
 * pressing the button runs no code here.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(BiddingDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {

	}

	final BiddingDetail detail;
}
