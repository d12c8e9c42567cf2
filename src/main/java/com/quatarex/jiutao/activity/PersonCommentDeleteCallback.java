/*
 * Applies the result of a comment delete started from PersonDetail. Any success reply drops the
 * comment at the stored position from the activity's list and redraws the adapter when one exists.
 * The toast appears only for the reply "1".
 */
package com.quatarex.jiutao.activity;

import com.quatarex.jiutao.utils.CommentDeleteCallback;
import com.quatarex.jiutao.utils.ToastUtil;

class PersonCommentDeleteCallback implements CommentDeleteCallback {
    final PersonCommentDeleteListener listener;
    private final int position;

    PersonCommentDeleteCallback(PersonCommentDeleteListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override public void onSuccess(String res) {
        if ("1".equals(res)) {
            ToastUtil.showToast(listener.activity.getApplicationContext(), "删除留言成功", 2000);
        }
        if (listener.activity.commentAdapter != null) {
            // The row is removed even when the reply is not "1". position must still index
            // comments here, or remove throws.
            listener.activity.comments.remove(position);
            listener.activity.commentAdapter.setComments(listener.activity.comments);
            listener.activity.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed request leaves the list and adapter as they were.
     */
    @Override public void onFailure() {
    }
}
