package com.quatarex.jiutao.fragment;

import android.view.View;
import android.widget.Button;

/**
 * Copies the tapped button's label into usageText and closes the dialog. Options Four and Five
 * both write usageText.
 */
class ReleaseTextOptionFive implements android.view.View.OnClickListener {
	final ReleaseFragment owner;
	private final Button button;

	ReleaseTextOptionFive(ReleaseFragment releaseFragment, Button button5) {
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

		owner.usageText.setText(button.getText());
		owner.dialog.dismiss();

	}
};
