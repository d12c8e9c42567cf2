/*
 * Applies the result of a comment delete started from WebDetail. Any success reply removes the
 * comment at the stored position from webDetail.comments and redraws the adapter when one exists.
 * The toast appears only for the reply "1", and a failure changes nothing.
 */
package com.quatarex.jiutao.activity;

import com.quatarex.jiutao.utils.CommentDeleteCallback;
import com.quatarex.jiutao.utils.ToastUtil;

/**
 * 删除留言回调
 */
class WebCommentDeleteCallback implements CommentDeleteCallback {
	private final int position;
	final WebCommentDeleteListener parent;

	WebCommentDeleteCallback(WebCommentDeleteListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onSuccess(String response) {
		if ("1".equals(response)) {
			ToastUtil.showToast(parent.webDetail.getApplicationContext(), "删除留言成功", 2000);
		}

		if (parent.webDetail.adapter != null) {
			parent.webDetail.comments.remove(position);
			parent.webDetail.adapter.setComments(parent.webDetail.comments);
			parent.webDetail.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure() {

	}
}
