/*
 * Orders comments by numeric id from highest to lowest, for the sort in DetailCommentAdapter.
 */
package com.quatarex.jiutao.adapter;

import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.Comparator;

class DetailCommentComparator implements Comparator {

	final DetailCommentAdapter adapter;

	DetailCommentComparator(DetailCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		// 向下排序
		int flag = 0;

		DetailCommentInfo c1 = (DetailCommentInfo) obj1;

		DetailCommentInfo c2 = (DetailCommentInfo) obj2;

		flag = compareById(c1, c2);

		return flag;
	}

	/**
	 * Parses both ids as ints and returns id2 - id1; for ids "3" and "7" it returns 4, so "7"
	 * sorts first, and equal ids give 0.
	 */
	public int compareById(DetailCommentInfo c1, DetailCommentInfo c2) {
		int flag = 0;

		int id1 = Integer.parseInt(c1.getId());

		int id2 = Integer.parseInt(c2.getId());

		flag = id2 - id1;

		return flag;
	}
}
