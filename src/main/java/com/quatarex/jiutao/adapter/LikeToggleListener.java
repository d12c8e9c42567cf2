/*
 * Handles a tap on a listing's like control: it runs a CollectTask for the item's id and, as that
 * task's callback, moves the like count up or down and swaps the icon on success. The count is
 * held here, seeded from the item's point_like. Each success writes point_like and collect_id back
 * into the item so a later rebind of the row matches.
 */
package com.quatarex.jiutao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.utils.CollectCallback;
import com.quatarex.jiutao.utils.CollectTask;

	class LikeToggleListener implements View.OnClickListener, CollectCallback {
		final FindAdapter adapter;
		private TextView countView;
		private FindInfo info;
		private int count;
		private ImageView iconView;

		public LikeToggleListener(FindAdapter adapter, FindInfo info, TextView countView, ImageView iconView) {
			this.adapter = adapter;
			this.countView = countView;
			this.info = info;
			this.iconView = iconView;
			// The starting count is parsed from the item; an empty or non-numeric point_like
			// leaves it at 0.
			try {
				this.count = Integer.parseInt(info.getPoint_like());
			} catch (NumberFormatException e) {
			}
		}

		@Override
		public void onFailure() {
		}

		@Override
		public void onSuccess(String collectType) {
			// "A" adds one and sets collect_id to "1", "B" subtracts one and sets it to "0"; other
			// types and failures change nothing.
			if (collectType.equals("A")) {
				count++;
				info.setPoint_like(count + "");
				info.setCollect_id("1");
				countView.setText(info.getPoint_like());
				iconView.setImageResource(R.drawable.aa_03_1);
			} else if (collectType.equals("B")) {
				count--;
				info.setPoint_like(count + "");
				info.setCollect_id("0");
				countView.setText(info.getPoint_like());
				iconView.setImageResource(R.drawable.aa_03);
			}
		}

		@Override
		public void onClick(View v) {
			try {
				CollectTask collectTask = new CollectTask(info.getId());
				collectTask.setCallback(this);
				collectTask.execute("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
