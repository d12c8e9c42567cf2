/*
 * Handles taps on a bidding item's collect icon. A tap starts a CollectTask for the item's id,
 * with this listener as the callback. onSuccess then swaps the icon image and broadcasts a refresh
 * action, depending on the reply.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.widget.ImageView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.CollectCallback;
import com.quatarex.jiutao.utils.CollectTask;
import com.quatarex.jiutao.utils.DialogUtil;

class BiddingCollectListener implements View.OnClickListener, CollectCallback {
    final PersonBiddingDetail activity;
    private ImageView collectIcon;
    private ReleaseInfo info;

    public BiddingCollectListener(PersonBiddingDetail activity, ReleaseInfo info, ImageView collectIcon) {
        this.activity = activity;
        this.info = info;
        this.collectIcon = collectIcon;
    }

    @Override public void onClick(View v) {
        try {
            // Any exception while building or starting the task is only printed, so a tap can end
            // with no visible change.
            CollectTask task = new CollectTask(info.getId());
            task.setCallback(this);
            task.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onSuccess(String Res) {
        // Only the replies "A" and "B" change anything; any other string leaves the icon as it was
        // and sends no broadcast.
        if (Res.equals("A")) {
            collectIcon.setImageResource(R.drawable.collect_h);
            DialogUtil.sendBroadcastAction(activity, "myrefresh");
        } else if (Res.equals("B")) {
            collectIcon.setImageResource(R.drawable.icon_un_collect);
            DialogUtil.sendBroadcastAction(activity, "myrefresh");
        }
    }

    @Override public void onFailure() {
    }
}
