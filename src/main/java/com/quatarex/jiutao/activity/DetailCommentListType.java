package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.List;

/**
 * Token for JSON parsing.
 */
class DetailCommentListType extends TypeToken<List<DetailCommentInfo>> {
    final DetailCommentTask task;

    DetailCommentListType(DetailCommentTask task) {
        this.task = task;
    }
}
