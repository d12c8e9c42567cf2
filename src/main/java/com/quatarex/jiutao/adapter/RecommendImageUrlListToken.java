/*
 * Subclassing TypeToken keeps List<ImageUrl> past erasure for Gson parsing.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class RecommendImageUrlListToken extends TypeToken<List<ImageUrl>> {		
	}
