/*
 * One object both starts the collect request and receives its answer, since it is the click
 * listener as well as the CollectTask callback. Each click sends info's id, and the result then
 * updates the rows in the source lists and the collect icon. A result other than "A" or "B", or a
 * failure, leaves the lists and the icon as they were.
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

/**
 * Toggles the collected state of the shown listing and mirrors the change into the list screen
 * that opened it.
 */
class BiddingDetailCollectListener implements android.view.View.OnClickListener,
		CollectCallback {
	/**
	 * Only its id is read, when a click starts the task.
	 */
	private ReleaseInfo info;
	private ImageView collectIcon;
	final BiddingDetail detail;

	public BiddingDetailCollectListener(BiddingDetail detail,
			ReleaseInfo info, ImageView collectIcon) {
		this.detail = detail;
		this.info = info;
		this.collectIcon = collectIcon;
	}

	@Override
	public void onClick(View v) {
		try {
			// Each click starts a new task; an exception is printed and nothing else changes.
			CollectTask task = new CollectTask(this.info.getId());
			// The answer comes back to onSuccess or onFailure of this same listener.
			task.setCallback(this);
			task.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(String result) {
		// "A" means collected: the like count goes up by one, collect_id becomes "1", and the
		// source list's changed flag is set to 1. Errors are swallowed per source, as for "B".
		if (result.equals("A")) {
			// fromNews, fromRecommend and fromFind mark the lists that opened the detail screen,
			// and position, recommendPosition and findPosition give the row in each. Each list is
			// checked on its own, so every marked list is updated.
			if (!TextUtils.isEmpty(this.detail.fromNews)) {
				try {
					// For example, a point_like of "12" is stored as "13".
					int collect = Integer
							.parseInt(NewsFragment.newsList
									.get(this.detail.position).getPoint_like()) + 1;
					// point_like is kept as a string, so it is parsed, changed and written back as
					// text; collect_id "1" marks the row as collected.
					NewsFragment.newsList.get(this.detail.position)
							.setPoint_like(new StringBuilder()
									.append(collect).toString());
					NewsFragment.newsList.get(this.detail.position)
							.setCollect_id("1");
					AppConfig.newsListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(this.detail.fromRecommend)) {
				try {
					// The pre-increment gives the same +1 as the other branches, e.g. "4" becomes "5".
					int collect = Integer
							.parseInt(RecommendFragment.recommendList
									.get(this.detail.recommendPosition)
									.getPoint_like());
					// The same row is looked up again for each setter, so the index must stay
					// valid for the whole block.
					RecommendFragment.recommendList
							.get(this.detail.recommendPosition)
							.setPoint_like(
									new StringBuilder().append(++collect)
											.toString());
					RecommendFragment.recommendList
							.get(this.detail.recommendPosition)
							.setCollect_id("1");
					AppConfig.recommendListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(this.detail.fromFind)) {
				try {
					int collect = Integer.parseInt(FindActivity.findInfos
							.get(this.detail.findPosition).getPoint_like())
							+ 1;
					FindActivity.findInfos.get(this.detail.findPosition)
							.setPoint_like(
									new StringBuilder().append(collect).toString());
					FindActivity.findInfos.get(this.detail.findPosition)
							.setCollect_id("1");
					// FindActivity.onResume sees this flag, rebinds its adapter from findInfos and
					// clears the flag.
					AppConfig.findListChanged = 1;
				} catch (Exception e) {
				}
			}
			// The icon shows the collected state only after a recognized answer, not on the click
			// itself.
			this.collectIcon.setImageResource(R.drawable.icon_bar_like);
		} else if (result.equals("B")) {
			// "B" means uncollected: the count goes down by one and collect_id becomes "0". Errors
			// are swallowed per source, so the other sources still update.
			if (!TextUtils.isEmpty(this.detail.fromNews)) {
				try {
					// For example, "13" goes back to "12".
					int collect = Integer
							.parseInt(NewsFragment.newsList
									.get(this.detail.position).getPoint_like()) - 1;
					NewsFragment.newsList.get(this.detail.position)
							.setPoint_like(new StringBuilder().append(collect)
									.toString());
					NewsFragment.newsList.get(this.detail.position)
							.setCollect_id("0");
					AppConfig.newsListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(this.detail.fromRecommend)) {
				try {
					int collect = Integer
							.parseInt(RecommendFragment.recommendList
									.get(this.detail.recommendPosition)
									.getPoint_like()) - 1;
					RecommendFragment.recommendList
							.get(this.detail.recommendPosition)
							.setPoint_like(
									new StringBuilder().append(collect)
											.toString());
					RecommendFragment.recommendList
							.get(this.detail.recommendPosition)
							.setCollect_id("0");
					AppConfig.recommendListChanged = 1;
				} catch (Exception e) {
				}
			}
			if (!TextUtils.isEmpty(this.detail.fromFind)) {
				try {
					int collect = Integer.parseInt(FindActivity.findInfos
							.get(this.detail.findPosition).getPoint_like())
							- 1;
					FindActivity.findInfos.get(this.detail.findPosition)
							.setPoint_like(
									new StringBuilder().append(collect)
											.toString());
					FindActivity.findInfos.get(this.detail.findPosition)
							.setCollect_id("0");
					AppConfig.findListChanged = 1;
				} catch (Exception e) {
				}
			}
			this.collectIcon.setImageResource(R.drawable.icon_share);
		}
	}

	@Override
	public void onFailure() {
	}

}
