/*
 * Groups the views of one news row in package-private fields, with a back-reference to the
 * NewsAdapter it was made for; the nine image slots are also kept as one ordered list.
 */
package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.List;

public final class NewsViewHolder {
	CircularImageView avatar;
	TextView nickname;
	TextView addTime;
	TextView content;
	TextView realPrice;
	TextView payPrice;
	TextView payTypeLabel;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;
	ImageView image6;
	ImageView image7;
	ImageView image8;
	ImageView image9;
	/**
	 * Holds image1 to image9 in order, so index i is slot i+1; filled once per inflated row.
	 */
	List<ImageView> imageViews;//图片显示处
	ImageView statusIcon;
	ImageView likeIcon;
	TextView address;
	TextView distance;
	LinearLayout likeLayout;
	TextView pointLikeCount;
	LinearLayout detailLayout;
	TextView commentCount;
	LinearLayout shareLayout;
	LinearLayout bidLayout;
	/**
	 * Set only in the constructor, so each holder stays tied to one adapter.
	 */
	final NewsAdapter adapter;

	public NewsViewHolder(NewsAdapter adapter) {
		this.adapter = adapter;
	}
}
