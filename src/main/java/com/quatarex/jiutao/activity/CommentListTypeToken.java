/*
 * Gson type token for a List of DetailCommentInfo, used by PostCommentTask to parse the server
 * reply into comments.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.DetailCommentInfo;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<DetailCommentInfo>> {

	final PostCommentTask task;

	CommentListTypeToken(PostCommentTask task) {
		this.task = task;
	}

}
