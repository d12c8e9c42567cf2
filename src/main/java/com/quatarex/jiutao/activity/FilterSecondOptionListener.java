/*
 * On a click, sets the activity's tradeText to the label of the button given at construction, then
 * dismisses the activity's dialog.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.widget.Button;

class FilterSecondOptionListener implements View.OnClickListener {
	final FilterActivity activity;
	private final Button button;

	FilterSecondOptionListener(FilterActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		activity.tradeText.setText(button.getText());
		activity.dialog.dismiss();
	}
}
