/*
 * Holds only package-visible fields plus the owning adapter. Whoever creates it must assign every
 * view and fill imageViews, since nothing here sets them.
 */
package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row views of an expired release, cached as the row's tag. imageViews holds imageView1 to
 * imageView9 in order, so index i is the i-th picture.
 */
final class ExpiredReleaseItemHolder {
	TextView contentView;
	TextView priceView;
	TextView payPriceView;
	TextView collectCountView;
	TextView browseCountView;
	TextView commentCountView;
	TextView statusView;
	TextView republishView;
	List<ImageView> imageViews;
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView imageView5;
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView8;
	ImageView imageView9;
	ImageView markView;
	LinearLayout actionContainer;
	LinearLayout republishContainer;
	LinearLayout deleteContainer;
	/**
	 * Set once at construction; every other field stays null until assigned.
	 */
	final ExpiredReleaseAdapter adapter;

	ExpiredReleaseItemHolder(ExpiredReleaseAdapter adapter) {
		this.adapter = adapter;
	}
}
