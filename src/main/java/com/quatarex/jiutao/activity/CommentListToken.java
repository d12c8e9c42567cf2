/*
 * Gson type token that lets a JSON array be parsed into a list of comment records.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.List;

class CommentListToken extends
TypeToken<List<DetailCommentInfo>> {
}
