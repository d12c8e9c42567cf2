/*
 * Holds the views of one ReleaseListAdapter row so they are looked up once and reused when the row
 * is recycled. Its fields are package-private, so only classes in this adapter package can fill or
 * read them.
 */
package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.List;

public final class ListItemHolder {

	CircularImageView avatarView;
	
	TextView titleView;
	TextView subtitleView;
	TextView contentView;
	TextView priceView;
	TextView payPriceView;
	TextView payTypeView;

	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView imageView5;
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView8;	
	ImageView imageView9;
	ImageView likeIconView;

	TextView labelView;
	LinearLayout likeLayout;

	TextView likeCountView;

	LinearLayout actionContainer1;
	LinearLayout actionContainer2;

	TextView footerView1;
	TextView footerView2;

	List<ImageView> imageViews;

	final ReleaseListAdapter adapter;

	public ListItemHolder(ReleaseListAdapter adapter) {
		this.adapter = adapter;
	}
}
