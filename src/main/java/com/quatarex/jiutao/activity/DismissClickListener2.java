package com.quatarex.jiutao.activity;

import android.view.View;

/**
 * Closes the comment dialog.
 */
class DismissClickListener2 implements View.OnClickListener {
	final Detail detail;

	DismissClickListener2(Detail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		this.detail.commentDialog.dismiss();
	}
}
