/*
 * Subclass of BannerImageAdapter that fixes the image host and takes its display options from the
 * given MerchantsDetail, so callers pass only a context and the list.
 */
package com.quatarex.jiutao.activity;

import android.content.Context;

import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * Pages a merchant's photos in the image flow; each page shows one photo and opens the preview
 * when tapped. Its photo paths are relative to the same host as the merchant's logo.
 */
class MerchantsImageAdapter extends BannerImageAdapter {

	public MerchantsImageAdapter(MerchantsDetail detail, Context context, List<ImageUrl> imageUrls) {
		super(detail, detail.displayOptions, "http://api.example", context, imageUrls);
	}
}
