package com.quatarex.jiutao.activity;

import android.widget.ImageView;

/**
 * Caches the image view of one recycled page.
 */
class ImageViewHolder4 {
	ImageView imageView;
	final ImagePagerAdapter2 adapter;

	ImageViewHolder4(ImagePagerAdapter2 adapter) {
		this.adapter = adapter;
	}
}
