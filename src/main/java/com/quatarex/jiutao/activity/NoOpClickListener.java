/*
 * Dialog button handler that does nothing on click. It fits where a listener object is required
 * but no action is wanted.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final PersonDetail activity;

    NoOpClickListener(PersonDetail activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        // DO NOTHING.
    }
}
