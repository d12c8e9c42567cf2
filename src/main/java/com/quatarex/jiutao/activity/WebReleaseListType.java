/*
 * Gson type token for a List of ReleaseInfo, used by WebDetailLoadTask to parse its reply; the
 * stored task is not read here.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class WebReleaseListType extends TypeToken<List<ReleaseInfo>> {
    final WebDetailLoadTask task;

    WebReleaseListType(WebDetailLoadTask task) {
        this.task = task;
    }
}
