/*
 * getType yields List<SmallImageUrl> for Gson.fromJson; the FindAdapter reference is stored at
 * construction and not read here.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.SmallImageUrl;

import java.util.List;

/**
 * Keeps List<SmallImageUrl> for Gson, since generic erasure drops it at runtime.
 */
class FindSmallImageUrlListToken extends TypeToken<List<SmallImageUrl>> {
	final FindAdapter adapter;

	FindSmallImageUrlListToken(FindAdapter adapter) {
		this.adapter = adapter;
	}
}
