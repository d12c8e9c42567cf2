/*
 * Demo list page that fills a ListView with one hundred numbered strings tagged with its page
 * number, below a placeholder header row. The page index is read in onCreate, the list and header
 * are built in onCreateView, and the adapter and scroll listener are attached in
 * onActivityCreated, so the list exists before either is set. Every scroll event is passed on with
 * the page index to the inherited scrollTabHolder. adjustScroll lets the holder move this list to
 * match a shared header offset.
 */
package com.quatarex.jiutao.flavienlaurent.notboringactionbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quatarex.jiutao.R;

import java.util.ArrayList;

/**
 * 列表Fragement
 *
 */
public class SampleListFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {//OnScrollListener:列表滚动接口

	private ListView listView;
	private ArrayList<String> items;
	private int position;

	/**
	 * 设置顶部隐藏
	 */
	@Override
	public void adjustScroll(int scrollHeight) {//滚动高度
		// An offset of zero while the header is already scrolled away is left alone; otherwise row
		// 1, the first item after the header at row 0, is placed scrollHeight pixels below the top
		// of the list.
		if (scrollHeight == 0 && listView.getFirstVisiblePosition() >= 1) {//listView首行可见位置  >=1 ,不包括顶部的布局标签
			return;
		}

		listView.setSelectionFromTop(1, scrollHeight);
	}

	/**
	 * 初始化ListView
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {  //生命周期
		super.onActivityCreated(savedInstanceState);
		listView.setOnScrollListener(this);//接口
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item, android.R.id.text1, items));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {//生命周期
		super.onCreate(savedInstanceState);

		// Bundle.getInt returns 0 for a missing key, so the page then counts as the first one.
		position = getArguments().getInt("position");//fragment切换页面的持久化

		items = new ArrayList<String>();
		for (int i = 1; i <= 100; i++) {
			// Labels are one-based on both counts: position 2 gives "1. item - currnet page: 3"
			// for the first row.
			items.add(i + ". item - currnet page: " + (position + 1));
		}
	}

	
	/**
	 * 加载list布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {//生命周期
		View view = inflater.inflate(R.layout.fragment_list, null);
		listView = (ListView) view.findViewById(R.id.listView);

		// Passing listView as parent without attaching it gives the header list-view layout
		// params; the header must be added here, before the adapter is set in onActivityCreated.
		View placeHolderView = inflater.inflate(R.layout.view_header_placeholder, listView, false);//posactionbar头部text布局
		listView.addHeaderView(placeHolderView);

		return view;
	}
	
	/**
	 * 滚动事件
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { //(ListView,
																											//list滚动时的第一条可见条目的索引,可见条目数,list总数据)
		if (scrollTabHolder != null) {
			scrollTabHolder.onScrollTabHolder(view, firstVisibleItem, visibleItemCount, totalItemCount, position);//AbsListView,
																									//list滚动时的第一条可见条目的索引,可见条目数,list总数据,当前页数
		}
	}
	
	/**
	 * 滚动状态改变
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
