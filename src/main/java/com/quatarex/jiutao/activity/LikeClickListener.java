/*
 * Toggles a like on the shown release through a CollectTask and mirrors the reply into whichever
 * cached lists the Detail screen was opened from. onClick starts the task for the release id with
 * this object as its callback. onSuccess then adjusts point_like and collect_id of the entry at
 * the Detail's stored position in the news, recommend or find list. It also raises the matching
 * AppConfig changed flag and swaps the like icon.
 */
package com.quatarex.jiutao.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.fragment.NewsFragment;
import com.quatarex.jiutao.fragment.RecommendFragment;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.CollectCallback;
import com.quatarex.jiutao.utils.CollectTask;

class LikeClickListener implements View.OnClickListener, CollectCallback {
	private ReleaseInfo releaseInfo;
	private ImageView likeImage;
	final Detail detail;

	public LikeClickListener(Detail detail,ReleaseInfo releaseInfo, ImageView likeImage) {
		super();
		this.detail = detail;
		this.releaseInfo = releaseInfo;
		this.likeImage = likeImage;
	}

	@Override
	public void onClick(View arg0) {
		CollectTask task;
		try {
			// A new task is made per tap; any exception while creating or starting it is printed,
			// and the tap then does nothing.
			task = new CollectTask(releaseInfo.getId());
			task.setCallback(this);
			task.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// "A": like added, "B": like removed
	@Override
	public void onSuccess(String data) {
		// "A" adds one to the stored count (e.g. "12" becomes "13") for every source whose flag is
		// non-empty, so more than one list can change. Each is wrapped on its own, as for "B". Any
		// reply other than "A" or "B" changes nothing.
		if (data.equals("A")) {
			// Each list update sits in its own try, so a bad position or a non-numeric count skips
			// that list and its flag but not the others or the icon change.
			if (!TextUtils.isEmpty(detail.fromNews)) {
				try {
					int like = Integer.parseInt(NewsFragment.newsList
							.get(detail.position).getPoint_like()) + 1;
					NewsFragment.newsList.get(detail.position).setPoint_like(
							like + "");
					// collect_id "1" marks the entry as liked; the "B" branch writes "0".
					NewsFragment.newsList.get(detail.position).setCollect_id("1");
					AppConfig.newsListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(detail.fromRecommend)) {
				try {
					int like = Integer.parseInt(RecommendFragment.recommendList
							.get(detail.recommendPosition).getPoint_like()) + 1;
					RecommendFragment.recommendList.get(detail.recommendPosition)
							.setPoint_like(like + "");
					RecommendFragment.recommendList.get(detail.recommendPosition).setCollect_id("1");
					AppConfig.recommendListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(detail.fromFind)) {
				try {
					int like = Integer.parseInt(FindActivity.findInfos
							.get(detail.findPosition).getPoint_like()) + 1;
					FindActivity.findInfos.get(detail.findPosition).setPoint_like(
							like + "");
					FindActivity.findInfos.get(detail.findPosition).setCollect_id("1");
					AppConfig.findListChanged = 1;
				} catch (Exception e) {
				}
			}
			// The icon changes even when every list update failed, since this line sits outside
			// the try blocks.
			likeImage.setImageResource(R.drawable.icon_liking);
		} else if (data.equals("B")) {
			if (!TextUtils.isEmpty(detail.fromNews)) {
				try {
					// The count goes down by one: "13" becomes "12", and "0" becomes "-1".
					int like = Integer.parseInt(NewsFragment.newsList
							.get(detail.position).getPoint_like()) - 1;
					NewsFragment.newsList.get(detail.position).setPoint_like(
							like + "");
					NewsFragment.newsList.get(detail.position).setCollect_id("0");
					AppConfig.newsListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(detail.fromRecommend)) {
				try {
					int like = Integer.parseInt(RecommendFragment.recommendList
							.get(detail.recommendPosition).getPoint_like()) - 1;
					RecommendFragment.recommendList.get(detail.recommendPosition)
							.setPoint_like(like + "");
					RecommendFragment.recommendList.get(detail.recommendPosition).setCollect_id("0");
					AppConfig.recommendListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(detail.fromFind)) {
				try {
					int like = Integer.parseInt(FindActivity.findInfos
							.get(detail.findPosition).getPoint_like()) - 1;
					FindActivity.findInfos.get(detail.findPosition)
							.setPoint_like(like + "");
					FindActivity.findInfos.get(detail.findPosition).setCollect_id("0");
					AppConfig.findListChanged = 1;
				} catch (Exception e) {
				}
			}
			likeImage.setImageResource(R.drawable.icon_like);
		}
	}

	/**
	 * A failure leaves the lists, the flags and the icon untouched.
	 */
	@Override
	public void onFailure() {
	}
}
