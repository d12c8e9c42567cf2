/*
 * Gson type token for reading a JSON array as List<DetailCommentInfo>; the task field only links
 * it to the PersonBiddingCommentTask using it.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.List;

/**
 * Token for JSON parsing.
 */
class PersonBiddingCommentListType extends TypeToken<List<DetailCommentInfo>> {
    final PersonBiddingCommentTask task;

    PersonBiddingCommentListType(PersonBiddingCommentTask task) {
        this.task = task;
    }
}
