package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * Gson type token for parsing the listing's image URL array.
 */
class ImageUrlListType2 extends TypeToken<List<ImageUrl>> {
	final BiddingDetailLoader loader;

	ImageUrlListType2(BiddingDetailLoader loader) {
		this.loader = loader;
	}
}
