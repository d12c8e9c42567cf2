package com.quatarex.jiutao.activity;

import android.view.View;

import com.quatarex.jiutao.utils.CommentDeleteTask;

/**
 * 删除留言
 * 
 */
class CommentDeleteListener implements View.OnClickListener {

	final MerchantsDetail activity;
	private final String uid;
	private final String commentId;
	private final int position;

	CommentDeleteListener(MerchantsDetail activity, String uid, String commentId, int position) {
		this.activity = activity;
		this.uid = uid;
		this.commentId = commentId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CommentDeleteTask task = new CommentDeleteTask(uid, commentId);
		task.setCallback(new DeleteCommentCallback(this, position));
		try {
			task.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.deleteDialog.dismiss();
	}

}
