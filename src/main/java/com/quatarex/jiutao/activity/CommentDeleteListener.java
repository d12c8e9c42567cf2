/*
 * On click, starts an asynchronous deletion of one comment and closes the delete dialog at once.
 * The list position is handed to DeleteCommentCallback so the row can be removed when the server
 * answers.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

import com.quatarex.jiutao.utils.CommentDeleteTask;

/**
 * 删除留言
 * 
 */
class CommentDeleteListener implements View.OnClickListener {

	final MerchantsDetail activity;
	private final String commentId;
	private final String parentId;
	private final int position;

	CommentDeleteListener(MerchantsDetail activity, String commentId, String parentId, int position) {
		this.activity = activity;
		this.commentId = commentId;
		this.parentId = parentId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CommentDeleteTask task = new CommentDeleteTask(commentId, parentId);
		task.setCallback(new DeleteCommentCallback(this, position));
		try {
			// The dialog below is dismissed as soon as execute returns, without waiting for the
			// reply, and also when starting the task throws.
			task.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.deleteDialog.dismiss();
	}

}
