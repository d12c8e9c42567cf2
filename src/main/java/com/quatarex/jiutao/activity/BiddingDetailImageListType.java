/*
 * Subclassing TypeToken keeps the List<ImageUrl> element type available to Gson at run time, which
 * List.class alone cannot do.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * Gson type token for parsing the listing's image URL array.
 */
class BiddingDetailImageListType extends TypeToken<List<ImageUrl>> {
	final BiddingDetailLoader loader;

	BiddingDetailImageListType(BiddingDetailLoader loader) {
		this.loader = loader;
	}
}
