/*
 * Groups one grid cell's views in package-private fields, plus the ReleaseGridAdapter given at
 * construction, which never changes afterwards.
 */
package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cell views of one grid release, cached as the cell's tag.
 */
final class ReleaseGridViewHolder {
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

	ReleaseGridViewHolder(ReleaseGridAdapter adapter) {
		this.adapter = adapter;
	}
}
