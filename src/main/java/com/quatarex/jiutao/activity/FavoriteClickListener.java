/*
 * Toggles whether the user follows a listing. A click starts CancelCollectTask with the listing's
 * id, and the task calls back here with the outcome. The reply decides the icon. When the detail
 * screen came from FindActivity, the reply also adjusts the shared find list entry at findPosition
 * and sets AppConfig.findListChanged.
 */
package com.quatarex.jiutao.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.utils.CancelCollectCallback;
import com.quatarex.jiutao.utils.CancelCollectTask;

/**
 * 关注按钮点击监听器
 * 
 */
class FavoriteClickListener implements View.OnClickListener, CancelCollectCallback {

	final MerchantsDetail activity;
	private FindInfo info;
	private ImageView icon;

	public FavoriteClickListener(MerchantsDetail activity, FindInfo info, ImageView icon) {
		this.activity = activity;
		this.info = info;
		this.icon = icon;
	}

	@Override
	public void onSuccess(String data) {
		// Reply "A" adds one to the follower count and marks the entry followed (collect_id "1").
		// Reply "B" does the reverse and sets "0". Any other reply changes nothing.
		if (data.equals("A")) {
			try {
				if (!TextUtils.isEmpty(activity.fromFind)) {
					// For example, a stored total of "5" becomes "6". A non-numeric total or an
					// out-of-range position throws and is silently ignored, but the icon still
					// updates.
					int nextCount = Integer
							.parseInt(FindActivity.findInfos.get(activity.findPosition).getCollect_total()) + 1;
					FindActivity.findInfos.get(activity.findPosition).setCollect_total(
							nextCount + "");
					FindActivity.findInfos.get(activity.findPosition).setCollect_id("1");
					AppConfig.findListChanged = 1;
				}
			} catch (Exception e) {
			}
			icon.setImageResource(R.drawable.attention_icon);
		} else if (data.equals("B")) {
			if (!TextUtils.isEmpty(activity.fromFind)) {
				try {
					int nextCount = Integer
							.parseInt(FindActivity.findInfos.get(activity.findPosition).getCollect_total()) - 1;
					FindActivity.findInfos.get(activity.findPosition).setCollect_total(
							nextCount + "");
					FindActivity.findInfos.get(activity.findPosition).setCollect_id("0");
					AppConfig.findListChanged = 1;
				} catch (Exception e) {
				}
			}
			icon.setImageResource(R.drawable.add_attention_icon);
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onClick(View v) {
		try {
			CancelCollectTask task = new CancelCollectTask(info.getId());
			task.setCallback(this);
			task.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
