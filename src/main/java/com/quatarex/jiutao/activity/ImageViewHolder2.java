package com.quatarex.jiutao.activity;

import android.widget.ImageView;

/**
 * Stored in the row's tag so a recycled view skips findViewById.
 */
class ImageViewHolder2 {
	ImageView image;
	ImageViewHolder2(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}
	final ImagePagerAdapter adapter;
}
