/*
 * Subclassing TypeToken keeps the List<FindInfo> element type at runtime, letting Gson deserialize
 * JSON arrays into typed lists.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.FindInfo;

import java.util.List;

class FindInfoListTypeToken extends TypeToken<List<FindInfo>> {

	/**
	 * Set once by the constructor.
	 */
	final MerchantsLoadTask task;

	FindInfoListTypeToken(MerchantsLoadTask task) {
		this.task = task;
	}

}
