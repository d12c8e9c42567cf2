package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.SmallImageUrl;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<SmallImageUrl> element type for Gson despite erasure.
 */
class SmallImageUrlListToken4 extends TypeToken<List<SmallImageUrl>> {

	final ReleaseListAdapter adapter;

	SmallImageUrlListToken4(ReleaseListAdapter adapter) {
		this.adapter = adapter;
	}
}
