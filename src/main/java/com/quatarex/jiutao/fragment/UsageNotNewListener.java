/*
 * Sets ReleaseFragment's usage field from one dialog button, reaching the owner's usageText and
 * dialog fields directly, so both must be set before the button can be tapped.
 */
package com.quatarex.jiutao.fragment;

import android.view.View;
import android.widget.Button;

/**
 * Copies the tapped button's label into usageText and closes the dialog. The two usage listeners
 * both write usageText.
 */
class UsageNotNewListener implements android.view.View.OnClickListener {
	final ReleaseFragment owner;
	private final Button button;

	UsageNotNewListener(ReleaseFragment releaseFragment, Button button5) {
		owner= releaseFragment;
		button= button5;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// The label is read at tap time, so the button's current text is what gets copied.
		owner.usageText.setText(button.getText());
		owner.dialog.dismiss();

	}
};
