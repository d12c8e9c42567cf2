/*
 * Changes only the height given to ListView's own measuring and keeps the width spec as passed in,
 * so the parent decides the width while the list's height covers every row.
 */
package com.quatarex.jiutao.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, for use inside a ScrollView: the ScrollView
 * scrolls, the list itself never does.
 */
public class AlbumMyListView extends ListView {

	public AlbumMyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec can carry makes ListView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
