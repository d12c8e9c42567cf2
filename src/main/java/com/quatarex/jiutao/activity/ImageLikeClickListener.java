/*
 * Toggles the collected state of one release. A click starts a CollectTask for the release id,
 * with this listener as its callback. The reply string then picks which heart icon to show, and
 * either recognised reply also sends the myrefresh broadcast through DialogUtil.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.widget.ImageView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.CollectCallback;
import com.quatarex.jiutao.utils.CollectTask;
import com.quatarex.jiutao.utils.DialogUtil;

/**
 * 收藏
 */
class ImageLikeClickListener implements View.OnClickListener, CollectCallback {
	final WebDetail webDetail;
	private ReleaseInfo releaseInfo;
	private ImageView imageView;
	public ImageLikeClickListener(WebDetail webDetail, ReleaseInfo releaseInfo, ImageView imageView) {
		this.webDetail = webDetail;
		this.releaseInfo = releaseInfo;
		this.imageView = imageView;
	}

	@Override
	public void onSuccess(String response) {
		// A reply of A shows the collected icon and B the uncollected one; any other reply changes
		// nothing and sends no broadcast.
		if (response.equals("A")) {
			imageView.setImageResource(R.drawable.like_icon_background);
			DialogUtil.sendBroadcastAction(webDetail, "myrefresh");
		} else if (response.equals("B")) {
			imageView.setImageResource(R.drawable.like_background);
			DialogUtil.sendBroadcastAction(webDetail, "myrefresh");
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onClick(View v) {
		// A new task is built on every click; any exception while creating or starting it is
		// printed and swallowed, leaving the icon unchanged.
		try {
			CollectTask collectTask = new CollectTask(releaseInfo.getId());
			collectTask.setCallback(this);
			collectTask.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
