package com.quatarex.jiutao.utils.view;

/**
 * 上下拉刷新控件
 */
public interface OnHeaderRefreshListener {
	/**
	 * 下拉刷新 顶部
	 */
	public void onHeaderRefresh(PullToRefreshView view);
}
