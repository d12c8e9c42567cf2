package com.quatarex.jiutao.activity;

import com.quatarex.jiutao.utils.CommentDeleteCallback;
import com.quatarex.jiutao.utils.ToastUtil;

class DeleteCommentCallback2 implements CommentDeleteCallback {
    final DeleteCommentClickListener listener;
    private final int position;

    DeleteCommentCallback2(DeleteCommentClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override public void onSuccess(String res) {
        if ("1".equals(res)) {
            ToastUtil.showToast(listener.activity.getApplicationContext(), "删除留言成功", 2000);
        }
        if (listener.activity.commentApi != null) {
            listener.activity.comments.remove(position);
            listener.activity.commentApi.setComments(listener.activity.comments);
            listener.activity.commentApi.notifyDataSetChanged();
        }
    }

    @Override public void onFailure() {
    }
}
