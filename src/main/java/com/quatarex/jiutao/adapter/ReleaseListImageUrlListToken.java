/*
 * Passed to Gson through getType when full-size picture JSON is parsed into List<ImageUrl>; it
 * also stores the ReleaseListAdapter given to it.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<ImageUrl> element type for Gson despite erasure.
 */
class ReleaseListImageUrlListToken extends TypeToken<List<ImageUrl>> {

	final ReleaseListAdapter adapter;

	ReleaseListImageUrlListToken(ReleaseListAdapter adapter) {
		this.adapter = adapter;
	}
}
