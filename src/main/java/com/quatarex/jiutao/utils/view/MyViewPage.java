/*
 * Adds no behaviour of its own: the XML constructor passes straight to ViewPager.
 */
package com.quatarex.jiutao.utils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home screen's pager, under its tab strip.
 */
public class MyViewPage extends ViewPager {

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
