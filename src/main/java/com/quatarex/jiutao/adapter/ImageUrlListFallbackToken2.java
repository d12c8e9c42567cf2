package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * Keeps List<ImageUrl> for Gson, since generic erasure drops it at runtime.
 */
class ImageUrlListFallbackToken2 extends TypeToken<List<ImageUrl>> {
	final FindAdapter adapter;

	ImageUrlListFallbackToken2(FindAdapter adapter) {
		this.adapter = adapter;
	}
}
