/*
 * Gson type token for List<SortlistInfo>; subclassing keeps the generic type available at runtime.
 * The stored loader plays no part in the type.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.SortlistInfo;

import java.util.List;

class SortListTypeToken extends TypeToken<List<SortlistInfo>> {

	final LoadSortListTask loader;
	
	SortListTypeToken(LoadSortListTask loadSortListTask) {
		super();
		this.loader = loadSortListTask;
	}
	
	
	
}
