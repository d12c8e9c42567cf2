/*
 * Handles the uncollect tap on a release in a collected list. It starts CollectTask for the
 * release id with itself as the CollectCallback, so the task's result arrives at onSuccess here. A
 * "B" result removes the row from adapter.releaseList, redraws the list and sends "myrefresh"
 * through the adapter's activity. Other results and onFailure change nothing.
 */
package com.quatarex.jiutao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.CollectCallback;
import com.quatarex.jiutao.utils.CollectTask;
import com.quatarex.jiutao.utils.DialogUtil;

class UncollectClickListener implements View.OnClickListener, CollectCallback {

	/**
	 * Supplies the releaseList, the activity and the redraw used on success.
	 */
	final ReleaseListAdapter adapter;

	private ImageView likeIconView;

	private TextView likeCountView;

	private ReleaseInfo release;

	private int likeCount;

	private int position;

	public UncollectClickListener(ReleaseListAdapter adapter, ReleaseInfo release, TextView likeCountView,
			ImageView likeIconView, int position) {
		this.adapter = adapter;
		this.likeCountView = likeCountView;
		this.position = position;

		this.release = release;
		this.likeIconView = likeIconView;

		// A missing or non-numeric like count leaves likeCount at 0.
		try {
			this.likeCount = Integer.parseInt(release.getPoint_like());
		} catch (Exception ex) {

		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(String from) {
		// "B" (uncollected) drops the row with this release's id, wherever earlier removals or a
		// reload have moved it.
		if (from.equals("B")) {
			for (int i = 0; i < adapter.releaseList.size(); i++) {
				if (release.getId().equals(adapter.releaseList.get(i).getId())) {
					// Only the first row with a matching id is removed, because break stops the
					// scan after it.
					adapter.releaseList.remove(i);
					break;
				}
			}
			adapter.notifyDataSetChanged();
			
			DialogUtil.sendBroadcastAction(adapter.activity, "myrefresh");			
		}
	}

	@Override
	public void onClick(View clickView) {
		// If the task cannot be started, the error is only logged and the click does nothing.
		try {
			CollectTask collectTask = new CollectTask(release.getId());
			// The callback is set before execute so the result comes back to this object.
			collectTask.setCallback(this);
			collectTask.execute("");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
