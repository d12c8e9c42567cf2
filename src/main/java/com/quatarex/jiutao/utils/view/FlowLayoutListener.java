/*
 * One-shot layout callback: after a global layout pass of a ViewFlow, it unregisters the flow's
 * stored layout listener and applies the saved adapter index as the selection, now that the flow
 * has its size.
 */
package com.quatarex.jiutao.utils.view;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

class FlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ViewFlow flow;
	
	FlowLayoutListener(ViewFlow flow) {
		this.flow = flow;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.globalLayoutListener);
		flow.setSelection(flow.currentAdapterIndex);
	}
}
