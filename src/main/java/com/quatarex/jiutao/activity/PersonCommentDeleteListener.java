/*
 * Click handler for a delete button on a PersonDetail comment. It starts a CommentDeleteTask for
 * the comment and parent ids, and passes the row position to PersonCommentDeleteCallback, which
 * updates the list.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

import com.quatarex.jiutao.utils.CommentDeleteTask;

class PersonCommentDeleteListener implements View.OnClickListener {
    final PersonDetail activity;
    private final String commentId;
    private final String parentId;
    private final int position;

    PersonCommentDeleteListener(PersonDetail activity, String commentId, String parentId, int position) {
        this.activity = activity;
        this.commentId = commentId;
        this.parentId = parentId;
        this.position = position;
    }

    @Override public void onClick(View v) {
        CommentDeleteTask task = new CommentDeleteTask(commentId, parentId);
        task.setCallback(new PersonCommentDeleteCallback(this, position));
        try {
            task.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog closes right after the task starts, before its result arrives and even if
        // starting it threw.
        activity.deleteDialog.dismiss();
    }
}
