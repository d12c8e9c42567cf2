/*
 * Click handler that closes the delete dialog held by the given BiddingDetail whenever the
 * attached view is tapped.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

/**
 * 隐藏弹出窗
 */
class BiddingDismissListener implements View.OnClickListener {
	final BiddingDetail detail;

	BiddingDismissListener(BiddingDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.deleteDialog.dismiss();
	}
}
