package com.quatarex.jiutao.activity;

import android.view.View;

import com.quatarex.jiutao.utils.CommentDeleteTask;

class PersonBiddingCommentDeleteListener implements View.OnClickListener {
	final PersonBiddingDetail activity;
	private final String messageId;
	private final String messageValue;
	private final int position;

	PersonBiddingCommentDeleteListener(PersonBiddingDetail paramPersonBiddingDetail,
			String paramString1, String paramString2, int paramInt) {
		this.activity = paramPersonBiddingDetail;
		this.messageId = paramString1;
		this.messageValue = paramString2;
		this.position = paramInt;
	}

	@Override
	public void onClick(View paramView) {
		CommentDeleteTask localDeleteTask = new CommentDeleteTask(
				this.messageId, this.messageValue);
		localDeleteTask.setCallback(new PersonBiddingCommentDeleteCallback(this,
				this.position));

		try {
			localDeleteTask.execute(new String[] { "" });
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		this.activity.deleteDialog.dismiss();
	}
}
