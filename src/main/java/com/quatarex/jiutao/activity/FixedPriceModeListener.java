/*
 * Handles the other layout choice in the trade-mode dialog. It copies the tapped button's label
 * into the trade-mode text, hides the trade-type layout, shows the trade layout and closes the
 * shared dialog.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

class FixedPriceModeListener implements OnClickListener {

	final ReleaseActivity activity;
	private final Button button;
	
	FixedPriceModeListener(ReleaseActivity activity, Button item) {
		super();
		this.activity = activity;
		this.button = item;
	}

	@Override
    public void onClick(View item) {
		
		activity.tradeModeText.setText(button.getText());
		activity.tradeTypeLayout.setVisibility(View.GONE);
		activity.tradeLayout.setVisibility(View.VISIBLE);
		activity.dialog.dismiss();
    }

}
