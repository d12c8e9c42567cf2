/*
 * Toggles the collected state of one release. A click starts a CollectTask for the release id with
 * this object as its callback. The result string then picks the icon to show and sends a
 * "myrefresh" broadcast from the detail screen.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.widget.ImageView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.CollectCallback;
import com.quatarex.jiutao.utils.CollectTask;
import com.quatarex.jiutao.utils.DialogUtil;

class CollectClickListener implements View.OnClickListener, CollectCallback {
	private ImageView icon;

	public CollectClickListener(PersonDetail detail, ReleaseInfo release, ImageView icon) {
		this.detail = detail;
		this.release = release;
		this.icon = icon;
	}

	private ReleaseInfo release;

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(String result) {
		// "A" shows action_collect_1, the icon the detail task uses for collect_id "1", and "B"
		// shows action_collect_2; any other result changes nothing.
		if (result.equals("A")) {
			icon.setImageResource(R.drawable.action_collect_1);
			DialogUtil.sendBroadcastAction(detail, "myrefresh");
		} else if (result.equals("B")) {
			icon.setImageResource(R.drawable.action_collect_2);
			DialogUtil.sendBroadcastAction(detail, "myrefresh");
		}
	}

	final PersonDetail detail;

	@Override
	public void onClick(View view) {
		try {
			// Each click builds a new task, because an AsyncTask instance can run only once.
			CollectTask task = new CollectTask(release.getId());
			task.setCallback(this);
			task.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
