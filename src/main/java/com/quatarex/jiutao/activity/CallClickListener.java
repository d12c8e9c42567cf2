/*
 * Dialog button handler that places a phone call by starting an ACTION_CALL intent from the owning
 * PersonDetail activity.
 */
package com.quatarex.jiutao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {
    final PersonDetail activity;
    private final String phone;

    CallClickListener(PersonDetail activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        // The stored number is appended to the tel: scheme unchanged.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
