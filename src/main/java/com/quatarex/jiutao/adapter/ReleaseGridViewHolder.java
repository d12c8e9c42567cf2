package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one release_grid_item_wyr cell, stored as its tag to skip repeat lookups.
 */
public final class ReleaseGridViewHolder {

	ImageView image;
	ImageView likeIcon;
	TextView title;
	TextView likeCount;
	TextView commentCount;
	TextView realPrice;
	TextView payPrice;
	TextView address;
	TextView addTime;
	LinearLayout detailLayout;

	final ReleaseGridAdapter adapter;

	public ReleaseGridViewHolder(ReleaseGridAdapter adapter) {
		this.adapter = adapter;
	}
}
