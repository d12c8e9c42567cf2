/*
 * Reads detail.commentDialog at click time, so it closes whatever dialog Detail holds at that
 * moment.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

/**
 * Closes the comment dialog.
 */
class DetailDismissListener implements View.OnClickListener {
	final Detail detail;

	DetailDismissListener(Detail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		this.detail.commentDialog.dismiss();
	}
}
