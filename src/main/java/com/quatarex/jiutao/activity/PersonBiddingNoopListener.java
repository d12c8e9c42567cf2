/*
 * Dialog button listener whose onClick does nothing; any effect of that button comes from the
 * dialog itself.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;

class PersonBiddingNoopListener implements DialogInterface.OnClickListener {
	final PersonBiddingDetail activity;

	PersonBiddingNoopListener(PersonBiddingDetail paramPersonBiddingDetail) {
		this.activity = paramPersonBiddingDetail;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
