/*
 * Keeps one page's image view and the ImagePagerAdapter that built it; image is set after
 * construction.
 */
package com.quatarex.jiutao.activity;

import android.widget.ImageView;

/**
 * Stored in the row's tag so a recycled view skips findViewById.
 */
class ImagePagerHolder {
	ImageView image;
	ImagePagerHolder(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}
	final ImagePagerAdapter adapter;
}
