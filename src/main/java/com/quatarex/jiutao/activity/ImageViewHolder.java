/*
 * Caches a row's image view in the row tag so DetailImageAdapter looks it up once per inflated
 * row.
 */
package com.quatarex.jiutao.activity;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView imageView;
	final DetailImageAdapter adapter;

	ImageViewHolder(DetailImageAdapter adapter) {
		this.adapter = adapter;
	}

}
