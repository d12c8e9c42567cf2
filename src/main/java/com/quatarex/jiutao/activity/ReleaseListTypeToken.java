/*
 * Captures the generic type List<ReleaseInfo> for Gson so the bracketed detail reply parses into
 * release objects; it also keeps the task that created it.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class ReleaseListTypeToken extends TypeToken<List<ReleaseInfo>> {
	ReleaseListTypeToken(ReleaseDetailTask detailTask) {
		this.detailTask = detailTask;
	}

	final ReleaseDetailTask detailTask;
}
