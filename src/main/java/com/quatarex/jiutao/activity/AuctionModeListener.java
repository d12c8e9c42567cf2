/*
 * Handles one choice in the trade-mode dialog. It copies the tapped button's label into the
 * trade-mode text, shows the trade-type layout, hides the trade layout and closes the dialog.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

class AuctionModeListener implements OnClickListener {

	final ReleaseActivity activity;
	private final Button button;
	
	AuctionModeListener(ReleaseActivity activity, Button item) {
		super();
		this.activity = activity;
		this.button = item;
	}

	@Override
    public void onClick(View item) {
		activity.tradeModeText.setText(button.getText());
		activity.tradeTypeLayout.setVisibility(View.VISIBLE);
		activity.tradeLayout.setVisibility(View.GONE);
		activity.dialog.dismiss();
    }

}
