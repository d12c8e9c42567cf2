/*
 * Confirm handler for deleting one comment. It starts a CommentDeleteTask for the comment and
 * parent ids, hands the row position to DeleteResultListener and closes the comment dialog.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

import com.quatarex.jiutao.utils.CommentDeleteTask;

class DeleteConfirmListener implements View.OnClickListener {
	private final String commentId;
	private final String parentId;
	private final int position;
	final Detail detail;

	DeleteConfirmListener(Detail detail, String commentId, String parentId, int position) {
		this.detail = detail;
		this.commentId = commentId;
		this.parentId = parentId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CommentDeleteTask task = new CommentDeleteTask(this.commentId,
				this.parentId);
		task.setCallback(new DeleteResultListener(this, this.position));
		// The dialog is closed right away, without waiting for the task to finish.
		task.execute("");
		this.detail.commentDialog.dismiss();
	}
}
