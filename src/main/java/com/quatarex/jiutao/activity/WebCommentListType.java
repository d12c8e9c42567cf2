/*
 * Gson type token describing a List of DetailCommentInfo, used by WebCommentLoadTask to parse its
 * reply; the stored task is not read here.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.List;

class WebCommentListType extends TypeToken<List<DetailCommentInfo>> {
    final WebCommentLoadTask task;

    WebCommentListType(WebCommentLoadTask task) {
        this.task = task;
    }
}
