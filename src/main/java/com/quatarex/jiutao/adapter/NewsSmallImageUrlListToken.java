/*
 * Lets Gson turn a JSON array of thumbnail entries into a List<SmallImageUrl>, and keeps the
 * NewsAdapter given to it.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.SmallImageUrl;

import java.util.List;

/**
 * Carries List<SmallImageUrl> so Gson parses thumbnail entries into typed objects.
 */
class NewsSmallImageUrlListToken extends TypeToken<List<SmallImageUrl>> {//获取小图的方法
	final NewsAdapter adapter;

    NewsSmallImageUrlListToken(NewsAdapter adapter) {
		this.adapter = adapter;
	}

}
