package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * Carries List<ImageUrl> for Gson when a release has no thumbnail list.
 */
class ImageUrlListToken3 extends TypeToken<List<ImageUrl>> {
	final ReleaseAdapter3 adapter;

    ImageUrlListToken3(ReleaseAdapter3 adapter) {
		this.adapter = adapter;
	}

}
