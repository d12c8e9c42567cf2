package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.List;

/**
 * Token for JSON parsing.
 */
class BiddingCommentListType extends TypeToken<List<DetailCommentInfo>> {
    final BiddingCommentTask task;

    BiddingCommentListType(BiddingCommentTask task) {
        this.task = task;
    }
}
