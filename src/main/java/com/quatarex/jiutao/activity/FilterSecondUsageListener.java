/*
 * Same behavior as FilterFirstUsageListener: both write into FilterActivity.usageText and close
 * FilterActivity.dialog, so the button tapped last decides the text.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.widget.Button;

/**
 * Copies the tapped button's label into the usage field and closes the option dialog.
 */
class FilterSecondUsageListener implements View.OnClickListener {
	final FilterActivity activity;
	private final Button button;

	FilterSecondUsageListener(FilterActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		activity.usageText.setText(button.getText());
		activity.dialog.dismiss();
	}

}
