/*
 * Built by showPeriodDialog for its first button, "7天". The text is read from that button at click
 * time, so the label set there is the value the form shows.
 */
package com.quatarex.jiutao.fragment;

import android.view.View;
import android.widget.Button;

/**
 * Copies the tapped button's label into periodText and closes the dialog. The three period
 * listeners all write periodText.
 */
class PeriodSevenDaysListener implements android.view.View.OnClickListener {
	final ReleaseFragment owner;
	private final Button button;

	PeriodSevenDaysListener(ReleaseFragment releaseFragment, Button button2) {
		owner= releaseFragment;
		button= button2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		owner.periodText.setText(button.getText());

		owner.dialog.dismiss();

	}
};
