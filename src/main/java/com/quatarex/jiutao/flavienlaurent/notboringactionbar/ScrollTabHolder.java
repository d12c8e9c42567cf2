/*
 * Contract between a scrolling page and its holder: the holder hears each scroll together with the
 * page index, and can push a header offset back through adjustScroll.
 */
package com.quatarex.jiutao.flavienlaurent.notboringactionbar;

import android.widget.AbsListView;

public interface ScrollTabHolder {//滚动选项卡座

	public void adjustScroll(int scrollHeight);//调整顶部栏滚动位置
	public void onScrollTabHolder(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
//	AbsListView, list滚动时的第一条可见条目的索引,可见条目数,list总数据,当前页数
	
}
