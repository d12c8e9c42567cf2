/*
 * Dismisses the release screen's picker popup and clears the animation left on the popup layout.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

	PopupDismissClickListener(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
	}

	final ReleaseActivity activity;
}
