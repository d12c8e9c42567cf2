/*
 * Gson type token for a List of DetailCommentInfo; BiddingDetailCommentTask uses it to parse its
 * bracketed reply.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.List;

class BiddingDetailCommentListType extends TypeToken<List<DetailCommentInfo>> {
    final BiddingDetailCommentTask task;

    BiddingDetailCommentListType(BiddingDetailCommentTask task) {
        this.task = task;
    }
}
