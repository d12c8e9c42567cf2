/*
 * Focus listener for the release activity that ignores every focus change, so attaching it has no
 * visible effect.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class EmptyFocusListener implements OnFocusChangeListener {

	final ReleaseActivity activity;
	
	EmptyFocusListener(ReleaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
