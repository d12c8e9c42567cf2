/*
 * Writes the tapped button's label as the trade mode and hides both the trade-type and trade
 * layouts. It then dismisses the dialog, the same effect as PayTypeClearListener.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

class PayTypeResetListener implements OnClickListener {

	final ReleaseActivity activity;
	private final Button button;
	
	PayTypeResetListener(ReleaseActivity activity, Button item) {
		super();
		this.activity = activity;
		this.button = item;
	}

	@Override
    public void onClick(View item) {
		activity.tradeModeText.setText(button.getText());
		activity.tradeTypeLayout.setVisibility(View.GONE);
		activity.tradeLayout.setVisibility(View.GONE);
		activity.dialog.dismiss();
    }

}
