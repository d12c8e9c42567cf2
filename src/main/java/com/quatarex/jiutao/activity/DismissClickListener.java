/*
 * View click handler that closes the deleteDialog held by its PersonDetail activity.
 */
package com.quatarex.jiutao.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PersonDetail activity;

    DismissClickListener(PersonDetail activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
