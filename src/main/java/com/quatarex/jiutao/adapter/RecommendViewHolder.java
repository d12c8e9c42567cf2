/*
 * Plain container whose package-private fields RecommendAdapter.getView assigns right after
 * inflating a row; the constructor sets only the adapter link.
 */
package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.List;

/**
 * Caches one row's views and is stored as that row's tag. imageViews lists image1 to image9 in
 * order, so index i is picture slot i.
 */
public final class RecommendViewHolder {
	CircularImageView avatar;
	TextView nickname;
	TextView addTime;
	TextView content;
	TextView price;
	TextView originalPrice;
	TextView tradeType;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;
	ImageView image6;
	ImageView image7;
	ImageView image8;
	ImageView image9;
	ImageView statusIcon;
	/**
	 * likeIconView and likeCountText are handed together to the like listener on each bind.
	 */
	ImageView likeIconView;
	TextView address;
	TextView distance;
	LinearLayout likeLayout;
	TextView likeCountText;
	LinearLayout detailLayout;
	/**
	 * Takes the whole-row click, which gets either the bidding or the plain detail listener
	 * depending on pay type.
	 */
	LinearLayout itemLayout;
	TextView commentCount;
	LinearLayout contactLayout;
	List<ImageView> imageViews;
	final RecommendAdapter adapter;

	public RecommendViewHolder(RecommendAdapter recommendAdapter) {
		adapter = recommendAdapter;
	}
}
