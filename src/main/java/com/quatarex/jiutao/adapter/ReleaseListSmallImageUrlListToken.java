/*
 * Describes List<SmallImageUrl> for Gson's fromJson through getType; the stored ReleaseListAdapter
 * is final and set only by the constructor.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.SmallImageUrl;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<SmallImageUrl> element type for Gson despite erasure.
 */
class ReleaseListSmallImageUrlListToken extends TypeToken<List<SmallImageUrl>> {

	final ReleaseListAdapter adapter;

	ReleaseListSmallImageUrlListToken(ReleaseListAdapter adapter) {
		this.adapter = adapter;
	}
}
