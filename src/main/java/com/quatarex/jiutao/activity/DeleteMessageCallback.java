package com.quatarex.jiutao.activity;

import com.quatarex.jiutao.utils.CommentDeleteCallback;
import com.quatarex.jiutao.utils.ToastUtil;

class DeleteMessageCallback implements CommentDeleteCallback {
	final DeleteMessageClickListener task;
	private final int position;

	DeleteMessageCallback(DeleteMessageClickListener taskDeleteMessageClickListener,
			int paramInt) {
		this.task = taskDeleteMessageClickListener;
		this.position = paramInt;

	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(String paramString) {
		if ("1".equals(paramString)) {
			ToastUtil.showToast(
					this.task.activity.getApplicationContext(), "删除留言成功", 2000);
		}

		if (this.task.activity.detailAdapter != null) {
			this.task.activity.comments.remove(this.position);
			this.task.activity.detailAdapter
					.setComments(this.task.activity.comments);
			this.task.activity.detailAdapter.notifyDataSetChanged();
		}
	}
}
