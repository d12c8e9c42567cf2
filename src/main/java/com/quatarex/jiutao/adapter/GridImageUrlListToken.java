/*
 * Gson type token that captures List<ImageUrl>, so grid image JSON parses into a typed list.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class GridImageUrlListToken extends TypeToken<List<ImageUrl>> {
	final ReleaseGridAdapter adapter;

    GridImageUrlListToken(ReleaseGridAdapter adapter) {
		this.adapter = adapter;
	}
}
