/*
 * Gives Gson the full generic type List<ImageUrl> through getType, and holds the NewsAdapter
 * passed to its constructor.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * Carries List<ImageUrl> for Gson when a release has no thumbnail list.
 */
class NewsImageUrlListToken extends TypeToken<List<ImageUrl>> {
	final NewsAdapter adapter;

    NewsImageUrlListToken(NewsAdapter adapter) {
		this.adapter = adapter;
	}

}
