/*
 * Click handler that closes the comment dialog held by the given WebDetail whenever the attached
 * view is tapped.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

/**
 * 弹出窗
 */
class WebDetailDismissListener implements View.OnClickListener {
	final WebDetail webDetail;

	WebDetailDismissListener(WebDetail webDetail) {
		this.webDetail = webDetail;
	}

	@Override
	public void onClick(View v) {
		webDetail.commentDialog.dismiss();
	}
}
