/*
 * Sets ReleaseFragment's trade field from one dialog button, reaching the owner's tradeText and
 * dialog fields directly, so both must be set before the button can be tapped.
 */
package com.quatarex.jiutao.fragment;

import android.view.View;
import android.widget.Button;

/**
 * Copies the tapped button's label into tradeText and closes the dialog. The three trade
 * listeners all write tradeText.
 */
class TradeSellListener implements android.view.View.OnClickListener {
	final ReleaseFragment owner;
	private final Button button;

	TradeSellListener(ReleaseFragment releaseFragment, Button button6) {
		owner= releaseFragment;
		button= button6;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// The label is read at tap time, not at construction, so later changes to the button's
		// text carry through.
		owner.tradeText.setText(button.getText());
		owner.dialog.dismiss();

	}
};
