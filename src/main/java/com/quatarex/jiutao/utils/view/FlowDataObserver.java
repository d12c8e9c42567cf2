/*
 * Keeps a ViewFlow in step with its adapter. On a data change it looks for the view in the current
 * buffer slot among the adapter's items and moves the flow's adapter index to its position if
 * found, then rebuilds the flow's views.
 */
package com.quatarex.jiutao.utils.view;

import android.database.DataSetObserver;
import android.view.View;

class FlowDataObserver extends DataSetObserver {

	final ViewFlow flow;
	
	FlowDataObserver(ViewFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public void onChanged() {
		View v = flow.getChildAt(flow.currentBufferIndex);
		if (v != null) {
			for (int index = 0; index < flow.adapter.getCount(); index++) {
				// Matching uses equals on the adapter's items, so with no match the old adapter
				// index is kept.
				if (v.equals(flow.adapter.getItem(index))) {
					flow.currentAdapterIndex = index;
					break;
				}
			}
		}
		flow.refreshViews();
	}

	@Override
	public void onInvalidated() {
	}

}
