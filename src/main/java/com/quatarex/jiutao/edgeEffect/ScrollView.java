/*
 * A subclass of the platform ScrollView that adds no behaviour and has only the inflation
 * constructor.
 */
package com.quatarex.jiutao.edgeEffect;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The detail screens' scrolling body.
 */
public class ScrollView extends android.widget.ScrollView {

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
