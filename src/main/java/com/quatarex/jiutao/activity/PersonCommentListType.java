/*
 * Gson type token that lets a JSON array be read as a List of DetailCommentInfo; the task
 * reference is only stored.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.List;

/**
 * Token for JSON parsing.
 */
class PersonCommentListType extends TypeToken<List<DetailCommentInfo>> {
    final PersonCommentTask task;

    PersonCommentListType(PersonCommentTask task) {
        this.task = task;
    }
}
