/*
 * View click handler that only dismisses the MerchantsDetail activity's delete dialog and touches
 * nothing else.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

/**
 * 关闭删除Dialog
 * 
 */
class CloseDialogListener implements View.OnClickListener {

	final MerchantsDetail activity;

	CloseDialogListener(MerchantsDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDialog.dismiss();
	}

}
