/*
 * Caches the child views of one find_item row so getView looks them up once per inflated view and
 * then rebinds through this holder, which is stored as the row's tag. It carries fields for both
 * the listing card and the merchant card, since one layout holds both and the adapter toggles
 * which is visible.
 */
package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.List;

public final class ViewHolder {
	CircularImageView avatar;
	TextView nickname ;
	TextView addTime ;
	TextView content ;
	TextView realPrice;
	TextView payPrice;
	TextView payType ;
	ImageView gridImage1 ;
	ImageView gridImage2 ;
	ImageView gridImage3;
	ImageView gridImage4 ;
	ImageView gridImage5 ;
	ImageView gridImage6 ;
	ImageView gridImage7 ;
	ImageView gridImage8 ;
	ImageView gridImage9 ;
	ImageView statusIcon ;
	ImageView likeIcon ;
	TextView location;
	TextView distance;
	LinearLayout detailLayout;
	LinearLayout likeLayout ;
	TextView likeCount;
	TextView commentCount;
	/**
	 * The nine grid slots in display order, with gridImage1 at index 0.
	 */
	List<ImageView> gridImages;
	
	CircularImageView venueAvatar;
	TextView venueName;
	LinearLayout venueLayout;
	LinearLayout venueCardLayout;
	TextView venueDistance;
	TextView venueDescription;
	TextView venuePhone;
	TextView venueAddress;
	
	ImageView collectIcon;
	TextView collectCount;
	LinearLayout collectLayout;
	TextView venueCommentCount;
	LinearLayout biddingCardLayout;
	TextView venueShortAddress;
	LinearLayout footerLayout;
	final FindAdapter adapter;

	public ViewHolder(FindAdapter adapter) {
		this.adapter = adapter;
	}
}
