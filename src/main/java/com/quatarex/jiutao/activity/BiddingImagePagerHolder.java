/*
 * Tag object of one BiddingImagePagerAdapter page; getView sets imageView once, when that page is
 * inflated.
 */
package com.quatarex.jiutao.activity;

import android.widget.ImageView;

/**
 * Caches the image view of one recycled page.
 */
class BiddingImagePagerHolder {
	ImageView imageView;
	final BiddingImagePagerAdapter adapter;

	BiddingImagePagerHolder(BiddingImagePagerAdapter adapter) {
		this.adapter = adapter;
	}
}
