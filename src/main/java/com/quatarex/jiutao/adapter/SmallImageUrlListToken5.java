package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.SmallImageUrl;

import java.util.List;

/**
 * Keeps List<SmallImageUrl> for Gson, since generic erasure drops it at runtime.
 */
class SmallImageUrlListToken5 extends TypeToken<List<SmallImageUrl>> {
	final FindAdapter adapter;

	SmallImageUrlListToken5(FindAdapter adapter) {
		this.adapter = adapter;
	}
}
