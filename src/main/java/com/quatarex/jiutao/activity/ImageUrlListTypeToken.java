/*
 * Captures the generic type List<ImageUrl> so Gson can parse the detail's image array through
 * getType(); it also keeps the task that created it.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class ImageUrlListTypeToken extends TypeToken<List<ImageUrl>> {
	ImageUrlListTypeToken(ReleaseDetailTask detailTask) {
		this.detailTask = detailTask;
	}

	final ReleaseDetailTask detailTask;
}
