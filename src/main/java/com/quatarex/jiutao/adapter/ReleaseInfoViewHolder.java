/*
 * Caches the picture, price, content, time and clickable container views of one release row as its
 * tag, for ReleaseInfoAdapter.getView.
 */
package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ReleaseInfoViewHolder {

	ImageView imageView;
	TextView priceView;
	
	TextView contentView;
	
	TextView timeView;
	
	LinearLayout containerView;

	final ReleaseInfoAdapter adapter;

	public ReleaseInfoViewHolder(ReleaseInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
