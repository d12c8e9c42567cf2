/*
 * Subclasses TypeToken so Gson can recover the full List<ReleaseInfo> type, and keeps the task
 * that created it.
 */
package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class AscPriceTypeToken extends TypeToken<List<ReleaseInfo>> {

    final AscPriceSeekTask task;

    AscPriceTypeToken(AscPriceSeekTask task) {
        super();
        this.task = task;
    }
}
