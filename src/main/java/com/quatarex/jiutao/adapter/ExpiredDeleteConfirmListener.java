/*
 * Confirm-button handler in the expired release list that hands the deletion of one release to a
 * background task; updating the row is left to DeleteCallback.
 */
package com.quatarex.jiutao.adapter;

import android.content.DialogInterface;

import com.quatarex.jiutao.utils.PayDeleteTask;

/**
 * Dialog confirm action. It starts a PayDeleteTask for the release id and gives DeleteCallback the
 * adapter, the id and the row position.
 */
class ExpiredDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ExpiredReleaseAdapter adapter;
    private final String releaseId;
    private final int position;

    ExpiredDeleteConfirmListener(ExpiredReleaseAdapter expiredReleaseAdapter, String releaseInfoId, int position) {
        this.adapter = expiredReleaseAdapter;
        this.releaseId = releaseInfoId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An exception while creating or starting the task is only printed, and the click ends
        // with no further effect.
        try {
            PayDeleteTask payDeleteTask = new PayDeleteTask(releaseId);
            payDeleteTask.setCallback(new DeleteCallback(adapter, releaseId, position));
            // A new task is built on every click because an AsyncTask can be executed only once.
            payDeleteTask.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
