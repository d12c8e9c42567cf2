/*
 * Receives the server's answer to a comment deletion started by BiddingCommentDeleteListener and
 * updates the detail screen it reaches through parent.detail. On "1" it also lowers the comment
 * count of the row that opened the screen, in each list that is named.
 */
package com.quatarex.jiutao.activity;

import android.text.TextUtils;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.fragment.NewsFragment;
import com.quatarex.jiutao.fragment.RecommendFragment;
import com.quatarex.jiutao.utils.CommentDeleteCallback;
import com.quatarex.jiutao.utils.ToastUtil;

/**
 * 删除消息留言回调
 */
class BiddingCommentDeleteCallback implements CommentDeleteCallback {
	private final int position;
	final BiddingCommentDeleteListener parent;

	BiddingCommentDeleteCallback(BiddingCommentDeleteListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onSuccess(String response) {
		if ("1".equals(response)) {
			ToastUtil.showToast(parent.detail.getApplicationContext(), "删除留言成功", 2000);
			// Each non-empty fromNews, fromRecommend or fromFind marks a source list. Its row at
			// the stored position goes from, say, "3" to "2", and that list's changed flag becomes
			// 1; a bad number or index skips only that list.
			if (!TextUtils.isEmpty(parent.detail.fromNews)) {
				try {
					int code = Integer.parseInt(NewsFragment.newsList.get(parent.detail.position).getComment_total()) - 1;
					NewsFragment.newsList.get(parent.detail.position).setComment_total(code + "");
					AppConfig.newsListChanged = 1;
				} catch (Exception e) {
				}
			}

			if (!TextUtils.isEmpty(parent.detail.fromRecommend)) {
				try {
					int code = Integer.parseInt(RecommendFragment.recommendList.get(parent.detail.recommendPosition).getComment_total()) - 1;
					RecommendFragment.recommendList.get(parent.detail.recommendPosition).setComment_total(code + "");
					AppConfig.recommendListChanged = 1;
				} catch (Exception e) {
				}
			}

			if (!TextUtils.isEmpty(parent.detail.fromFind)) {
				try {
					int code = Integer.parseInt(FindActivity.findInfos.get(parent.detail.findPosition).getComment_total()) - 1;
					FindActivity.findInfos.get(parent.detail.findPosition).setComment_total(code + "");
					AppConfig.findListChanged = 1;
				} catch (Exception e) {
				}
			}
		}

		if (parent.detail.commentAdapter != null) {
			// position is the index given to the listener, which is the comment's place in
			// detail.comments.
			parent.detail.comments.remove(position);
			parent.detail.commentAdapter.setComments(parent.detail.comments);
			parent.detail.commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure() {

	}
}
