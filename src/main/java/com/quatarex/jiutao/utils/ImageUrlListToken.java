/*
 * Captures List<ImageUrl> as a runtime type, so that getType lets Gson parse the image JSON read
 * by ShareClickListener.
 */
package com.quatarex.jiutao.utils;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class ImageUrlListToken extends TypeToken<List<ImageUrl>> {

	final ShareClickListener listener;

	ImageUrlListToken(ShareClickListener listener) {
		this.listener = listener;
	}
}
