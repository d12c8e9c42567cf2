/*
 * Receives the outcome of a comment deletion and removes the matching row from the MerchantsDetail
 * comment list.
 */
package com.quatarex.jiutao.activity;

import com.quatarex.jiutao.utils.CommentDeleteCallback;
import com.quatarex.jiutao.utils.ToastUtil;

/**
 * 删除留言回调
 * 
 */
class DeleteCommentCallback implements CommentDeleteCallback {

	final CommentDeleteListener listener;
	private final int position;

	DeleteCommentCallback(CommentDeleteListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onSuccess(String data) {
		// The toast appears only for reply "1", but the row below is removed for any success
		// reply.
		if ("1".equals(data)) {
			ToastUtil.showToast(listener.activity.getApplicationContext(), "删除留言成功", 2000);
		}

		// 删除之后刷新适配器
		if (listener.activity.commentAdapter != null) {
			// Removes by index, so the position captured when the dialog opened must still match
			// the list. The removal is skipped while no adapter exists.
			listener.activity.comments.remove(position);
			listener.activity.commentAdapter.setComments(listener.activity.comments);
			listener.activity.commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure() {

	}
}
