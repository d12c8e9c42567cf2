/*
 * Gson type token that lets a JSON array be read as a List of ReleaseInfo; the task reference is
 * only stored at construction.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

/**
 * Token for JSON parsing.
 */
class PersonBiddingReleaseListType extends TypeToken<List<ReleaseInfo>> {
    final PersonBiddingLoadTask task;

    PersonBiddingReleaseListType(PersonBiddingLoadTask task) {
        this.task = task;
    }
}
