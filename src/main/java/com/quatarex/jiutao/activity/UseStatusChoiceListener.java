/*
 * Handles a choice in the condition dialog. It copies the tapped button's label into the
 * activity's condition text, which PublishPostTask sends as use_status, then closes the shared
 * dialog.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

class UseStatusChoiceListener implements OnClickListener {

	final ReleaseActivity activity;
	private final Button button;
	
	UseStatusChoiceListener(ReleaseActivity activity, Button item) {
		super();
		this.activity = activity;
		this.button = item;
	}

	@Override
    public void onClick(View item) {
		
		activity.conditionText.setText(button.getText());
		
		activity.dialog.dismiss();
    }

}
