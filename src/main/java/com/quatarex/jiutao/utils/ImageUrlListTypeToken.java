/*
 * Gson type token for List<ImageUrl>, giving deserialization the generic element type; holds a
 * ReleaseShareClickListener reference.
 */
package com.quatarex.jiutao.utils;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class ImageUrlListTypeToken extends TypeToken<List<ImageUrl>>{

	final ReleaseShareClickListener outer;
	
    ImageUrlListTypeToken(ReleaseShareClickListener listener) {
    	
		outer=listener;
	}

}
