package com.quatarex.jiutao.activity;

import android.view.View;

import com.quatarex.jiutao.utils.CommentDeleteTask;

/**
 * 删除留言
 */
class WebCommentDeleteListener implements View.OnClickListener {
	final WebDetail webDetail;
	private final int position;
	private final String catId;
	private final String commentId;

	WebCommentDeleteListener(WebDetail webDetail, String catId, String commentId, int position) {
		this.webDetail = webDetail;
		this.catId = catId;
		this.commentId = commentId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CommentDeleteTask task = new CommentDeleteTask(catId, commentId);
		task.setCallback(new WebCommentDeleteCallback(this, position));
		try {
			task.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		webDetail.commentDialog.dismiss();
	}
}
