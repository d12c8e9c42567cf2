/*
 * getType yields List<ImageUrl> for Gson.fromJson; the FindAdapter reference is stored at
 * construction and not read here.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * Keeps List<ImageUrl> for Gson, since generic erasure drops it at runtime.
 */
class FindImageUrlListToken extends TypeToken<List<ImageUrl>> {
	final FindAdapter adapter;

	FindImageUrlListToken(FindAdapter adapter) {
		this.adapter = adapter;
	}
}
