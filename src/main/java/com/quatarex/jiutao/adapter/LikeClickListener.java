/*
 * Toggles the collected (liked) state of one release when its like icon is tapped. A click starts
 * a CollectTask for the release id with this object as callback; on success the reply code decides
 * whether to add or remove one from the local count, then the release, count text and icon are
 * updated to match.
 */
package com.quatarex.jiutao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.CollectCallback;
import com.quatarex.jiutao.utils.CollectTask;

class LikeClickListener implements View.OnClickListener, CollectCallback {
	private ReleaseInfo releaseInfo;
	private int likeCount;
	private TextView likeCountView;
	private ImageView likeIcon;
	public LikeClickListener(RecommendAdapter recommendAdapter,
			ReleaseInfo releaseInfo, TextView textView, ImageView likeicon) {
		this.likeCountView = textView;
		this.releaseInfo = releaseInfo;
		likeIcon = likeicon;
		// Parsed once here; later toggles count from this copy. A missing or non-numeric count
		// leaves it at 0.
		try {
			likeCount = Integer.parseInt(releaseInfo.getPoint_like());
		} catch (NumberFormatException e) {
		}

	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(String string) {
		// With a starting count of 5, reply "A" shows 6 and a later "B" shows 5 again; any other
		// reply changes nothing.
		if (string.equals("A")) {// 收藏成功（之前未收藏）
			likeCount = likeCount + 1;

			releaseInfo.setPoint_like(likeCount + "");// 收藏数增1
			releaseInfo.setCollect_id("1");// 已收藏标记设为true（1）
			likeCountView.setText(releaseInfo.getPoint_like());
			likeIcon.setImageResource(R.drawable.btn_liked);
		} else if (string.equals("B")) {// 取消收藏
			likeCount = likeCount - 1;
			releaseInfo.setPoint_like(likeCount + "");// 收藏数减1
			releaseInfo.setCollect_id("0");// 已收藏标记设为false(0)
			likeCountView.setText(releaseInfo.getPoint_like());
			likeIcon.setImageResource(R.drawable.btn_like);
		}

	}

	@Override
	public void onClick(View v) {
		// 喜欢标签的点击触发事件
		CollectTask collectTask;
		try {
			collectTask = new CollectTask(
					releaseInfo.getId());
			collectTask.setCallback(this);
			collectTask.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
