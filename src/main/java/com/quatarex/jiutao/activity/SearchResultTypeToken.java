/*
 * Gson type token for List<EditSearch>; SearchTask passes its getType() to fromJson so the element
 * type is kept.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.EditSearch;

import java.util.List;

class SearchResultTypeToken extends TypeToken<List<EditSearch>> {
	final SearchTask task;

	SearchResultTypeToken(SearchTask task) {
		super();
		this.task = task;
	}
}
