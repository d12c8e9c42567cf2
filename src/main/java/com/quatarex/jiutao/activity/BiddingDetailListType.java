package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

/**
 * Token for JSON parsing.
 */
class BiddingDetailListType extends TypeToken<List<ReleaseInfo>> {
    final BiddingDetailLoadTask task;

    BiddingDetailListType(BiddingDetailLoadTask task) {
        this.task = task;
    }
}
