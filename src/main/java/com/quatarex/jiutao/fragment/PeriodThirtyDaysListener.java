/*
 * Built by showPeriodDialog for its third button, "30天". It reads the button's text at click time,
 * so the label set there is what the form shows.
 */
package com.quatarex.jiutao.fragment;

import android.view.View;
import android.widget.Button;

/**
 * Copies the tapped button's label into periodText and closes the dialog. The three period
 * listeners all write periodText.
 */
class PeriodThirtyDaysListener implements View.OnClickListener {
	final ReleaseFragment owner;
	private final Button button;

	PeriodThirtyDaysListener(ReleaseFragment releaseFragment, Button button1) {
		owner= releaseFragment;
		button= button1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		owner.periodText.setText(button
				.getText());

		owner.dialog.dismiss();

	}
};
