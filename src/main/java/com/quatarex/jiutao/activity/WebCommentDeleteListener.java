/*
 * On click, starts a CommentDeleteTask for the comment and parent ids and routes its result to
 * WebCommentDeleteCallback with the row position. It then closes WebDetail's comment dialog at
 * once, without waiting for the task or for an exception from starting it.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

import com.quatarex.jiutao.utils.CommentDeleteTask;

/**
 * 删除留言
 */
class WebCommentDeleteListener implements View.OnClickListener {
	final WebDetail webDetail;
	private final int position;
	private final String commentId;
	private final String parentId;

	WebCommentDeleteListener(WebDetail webDetail, String commentId, String parentId, int position) {
		this.webDetail = webDetail;
		this.commentId = commentId;
		this.parentId = parentId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CommentDeleteTask task = new CommentDeleteTask(commentId, parentId);
		task.setCallback(new WebCommentDeleteCallback(this, position));
		try {
			task.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		webDetail.commentDialog.dismiss();
	}
}
