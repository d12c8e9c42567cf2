/*
 * Gson TypeToken capturing List<ReleaseInfo>, so getType() yields the generic list type for
 * parsing.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class ReleaseInfoListType extends TypeToken<List<ReleaseInfo>> {
	final BiddingDetailLoader loader;

	ReleaseInfoListType(BiddingDetailLoader loader) {
		this.loader = loader;
	}
}
