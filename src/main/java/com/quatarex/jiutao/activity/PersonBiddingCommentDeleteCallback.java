/*
 * Receives the outcome of one comment deletion started by PersonBiddingCommentDeleteListener and
 * updates the bidding detail screen. On success it shows a toast only for reply "1", but whenever
 * the adapter exists it removes the comment at the stored position, whatever the reply; failure
 * does nothing.
 */
package com.quatarex.jiutao.activity;

import com.quatarex.jiutao.utils.CommentDeleteCallback;
import com.quatarex.jiutao.utils.ToastUtil;

class PersonBiddingCommentDeleteCallback implements CommentDeleteCallback {
	final PersonBiddingCommentDeleteListener listener;
	private final int position;

	PersonBiddingCommentDeleteCallback(PersonBiddingCommentDeleteListener listener,
			int position) {
		this.listener = listener;
		this.position = position;

	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(String res) {
		if ("1".equals(res)) {
			ToastUtil.showToast(
					this.listener.activity.getApplicationContext(), "删除留言成功", 2000);
		}

		if (this.listener.activity.detailAdapter != null) {
			this.listener.activity.comments.remove(this.position);
			this.listener.activity.detailAdapter
					.setComments(this.listener.activity.comments);
			this.listener.activity.detailAdapter.notifyDataSetChanged();
		}
	}
}
