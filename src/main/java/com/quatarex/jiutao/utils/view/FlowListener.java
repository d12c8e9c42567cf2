/*
 * Item-click listener that is also bound to a ViewFlow and told of its scrolls.
 */
package com.quatarex.jiutao.utils.view;

public interface FlowListener extends OnViewItemListener {

	void setViewFlow(ViewFlow viewFlow);

	void onFlowScrolled(int x, int oldl, int oldt, int t);
}
