/*
 * Gson type token for List<ImageUrl>; subclassing lets getType() report the full generic type, not
 * a raw List.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class LargeImageUrlListToken extends TypeToken<List<ImageUrl>> {//获取大图的方法
	final NewsAdapter adapter;

    LargeImageUrlListToken(NewsAdapter adapter) {
		this.adapter = adapter;
	}


}
