/*
 * Gson type token for List<FindInfo>; FindTask passes its getType() to fromJson so the generic
 * element type survives erasure.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.FindInfo;

import java.util.List;

class FindResultTypeToken extends TypeToken<List<FindInfo>> {
	final FindTask task;

	FindResultTypeToken(FindTask task) {
		super();
		this.task = task;
	}
}
