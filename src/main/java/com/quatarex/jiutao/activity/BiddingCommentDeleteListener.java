package com.quatarex.jiutao.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.quatarex.jiutao.utils.CommentDeleteTask;

class BiddingCommentDeleteListener implements OnClickListener {


	final BiddingDetail detail;

	private final String requestKey;
	private final String requestValue;
	private final int index;

	BiddingCommentDeleteListener(BiddingDetail detail, String key, String value, int index) {
		super();
		this.detail = detail;
		
		this.requestKey = key;
		this.requestValue = value;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		CommentDeleteTask deleteTask = new CommentDeleteTask(requestKey, requestValue);
		deleteTask.setCallback(new BiddingCommentDeleteCallback(this, index));
		deleteTask.execute("");
		detail.deleteDialog.dismiss();
	}
	}
