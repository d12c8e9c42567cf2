/*
 * Sets the release screen's price label to the text of the button passed in at construction, not
 * the clicked view, then dismisses the price dialog.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.widget.Button;

class ThirdChoiceClickListener implements View.OnClickListener {

	ThirdChoiceClickListener(ReleaseActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	private final Button button;
	final ReleaseActivity activity;
	
	@Override
	public void onClick(View view) {
		activity.priceLabel.setText(button.getText());
		activity.dialog.dismiss();
	}
}
