/*
 * Click handler that starts loading more items on the given XListView when its view is tapped.
 */
package com.quatarex.jiutao.utils.view;

import android.view.View;

class XListLoadClickListener implements View.OnClickListener {

	final XListView listView;
	
	
	XListLoadClickListener(XListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
