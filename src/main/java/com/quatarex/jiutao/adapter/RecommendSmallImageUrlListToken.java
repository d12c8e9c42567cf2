/*
 * Named TypeToken subclass letting Gson see List<SmallImageUrl> despite erasure.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.SmallImageUrl;

import java.util.List;

class RecommendSmallImageUrlListToken extends TypeToken<List<SmallImageUrl>> {		
	}
