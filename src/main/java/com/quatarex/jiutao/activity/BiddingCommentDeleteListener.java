/*
 * Confirm action of the delete dialog: sends commentId and parentId through CommentDeleteTask,
 * whose answer goes to a BiddingCommentDeleteCallback that holds index, the comment's place in
 * detail.comments.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.quatarex.jiutao.utils.CommentDeleteTask;

class BiddingCommentDeleteListener implements OnClickListener {


	final BiddingDetail detail;

	private final String commentId;
	private final String parentId;
	private final int index;

	BiddingCommentDeleteListener(BiddingDetail detail, String commentId, String parentId, int index) {
		super();
		this.detail = detail;
		
		this.commentId = commentId;
		this.parentId = parentId;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		CommentDeleteTask deleteTask = new CommentDeleteTask(commentId, parentId);
		deleteTask.setCallback(new BiddingCommentDeleteCallback(this, index));
		deleteTask.execute("");
		// The dialog closes at once, before the server answers.
		detail.deleteDialog.dismiss();
	}
	}
