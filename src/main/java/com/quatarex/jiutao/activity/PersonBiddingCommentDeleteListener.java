/*
 * Click handler for deleting one comment on the bidding detail screen. It starts a
 * CommentDeleteTask for the comment and parent ids and attaches a callback that carries the list
 * position. It then dismisses the activity's delete dialog whether or not starting the task threw.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

import com.quatarex.jiutao.utils.CommentDeleteTask;

class PersonBiddingCommentDeleteListener implements View.OnClickListener {
	final PersonBiddingDetail activity;
	private final String commentId;
	private final String parentId;
	private final int position;

	PersonBiddingCommentDeleteListener(PersonBiddingDetail activity,
			String commentId, String parentId, int position) {
		this.activity = activity;
		this.commentId = commentId;
		this.parentId = parentId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CommentDeleteTask deleteTask = new CommentDeleteTask(
				this.commentId, this.parentId);
		deleteTask.setCallback(new PersonBiddingCommentDeleteCallback(this,
				this.position));

		try {
			deleteTask.execute(new String[] { "" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.activity.deleteDialog.dismiss();
	}
}
