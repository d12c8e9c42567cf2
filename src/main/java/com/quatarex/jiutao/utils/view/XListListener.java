/*
 * Callbacks for an XListView's refresh and load-more actions.
 */
package com.quatarex.jiutao.utils.view;

public interface XListListener {

	void onRefresh();
	
	void onLoadMore();
}
