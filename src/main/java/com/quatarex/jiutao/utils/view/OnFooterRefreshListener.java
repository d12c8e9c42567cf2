package com.quatarex.jiutao.utils.view;

/**
 * 上下拉刷新控件
 */
public interface OnFooterRefreshListener {
	/**
	 * 上拉刷新 底部
	 */
	public void onFooterRefresh(PullToRefreshView view);
}
