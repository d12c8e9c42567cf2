/*
 * View click listener that closes the deleteDialog of the PersonBiddingDetail it holds; the
 * clicked view is ignored.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final PersonBiddingDetail activity;

	DismissDialogClickListener(PersonBiddingDetail paramPersonBiddingDetail) {
		this.activity = paramPersonBiddingDetail;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.deleteDialog.dismiss();
	}
}
