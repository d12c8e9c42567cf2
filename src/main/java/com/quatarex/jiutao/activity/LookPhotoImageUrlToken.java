/*
 * Gson type token for a List of ImageUrl; it holds the LookPhoto activity that creates it.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class LookPhotoImageUrlToken extends TypeToken<List<ImageUrl>> {

	final LookPhoto activity;

	LookPhotoImageUrlToken(LookPhoto activity) {
		this.activity = activity;
	}

}
