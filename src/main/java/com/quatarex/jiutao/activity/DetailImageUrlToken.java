/*
 * Gson type token for a List of ImageUrl; it holds the MerchantsLoadTask that creates it.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class DetailImageUrlToken extends TypeToken<List<ImageUrl>> {

	final MerchantsLoadTask task;

	DetailImageUrlToken(MerchantsLoadTask task) {
		this.task = task;
	}

}
