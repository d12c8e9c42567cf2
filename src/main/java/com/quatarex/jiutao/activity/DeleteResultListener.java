/*
 * Handles the outcome of a comment delete started by DeleteConfirmListener. A result of "1" shows
 * a toast, and for each of the news, recommend and find markers set on the Detail screen it lowers
 * that list entry's comment_total by one and sets the matching AppConfig changed flag. The row is
 * then removed from the screen's comments and the adapter refreshed.
 */
package com.quatarex.jiutao.activity;

import android.text.TextUtils;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.fragment.NewsFragment;
import com.quatarex.jiutao.fragment.RecommendFragment;
import com.quatarex.jiutao.utils.CommentDeleteCallback;
import com.quatarex.jiutao.utils.ToastUtil;

class DeleteResultListener implements CommentDeleteCallback {
	private final int position;
	final DeleteConfirmListener parent;

	DeleteResultListener(DeleteConfirmListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onSuccess(String result) {
		if ("1".equals(result)) {
			ToastUtil.showToast(this.parent.detail.getApplicationContext(),
					"删除留言成功", 2000);
			if (!TextUtils.isEmpty(this.parent.detail.fromNews)) {
				try {
					// A count of "5" becomes "4". A non-numeric count or a stale position throws,
					// is swallowed and leaves both the count and the flag unchanged.
					int comment = Integer.parseInt(NewsFragment.newsList
							.get(this.parent.detail.position)
							.getComment_total()) - 1;
					NewsFragment.newsList.get(this.parent.detail.position)
							.setComment_total(
									new StringBuilder().append(comment)
											.toString());
					AppConfig.newsListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(this.parent.detail.fromRecommend)) {
				try {
					int comment = Integer.parseInt(RecommendFragment.recommendList
							.get(this.parent.detail.recommendPosition)
							.getComment_total()) - 1;
					RecommendFragment.recommendList
							.get(this.parent.detail.recommendPosition)
							.setComment_total(
									new StringBuilder().append(comment)
											.toString());
					AppConfig.recommendListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(this.parent.detail.fromFind)) {
				try {
					int comment = Integer.parseInt(FindActivity.findInfos
							.get(this.parent.detail.findPosition).getComment_total()) - 1;
					FindActivity.findInfos.get(this.parent.detail.findPosition)
							.setComment_total(new StringBuilder().append(comment).toString());
					AppConfig.findListChanged = 1;
				} catch (Exception e) {
				}
			}
		}
		// Removal uses the position captured when the dialog was built, so it assumes the comments
		// list has not shifted since then. Nothing is removed when no adapter exists.
		if (this.parent.detail.commentAdapter != null) {
			this.parent.detail.comments.remove(this.position);
			this.parent.detail.commentAdapter
					.setComments(this.parent.detail.comments);
			this.parent.detail.commentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A failure leaves the list and all counters untouched.
	 */
	@Override
	public void onFailure() {
	}
}
