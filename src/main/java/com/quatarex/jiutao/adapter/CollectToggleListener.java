/*
 * Handles a tap on a merchant card's collect control: it runs a CancelCollectTask for the item's
 * id and acts as that task's callback. The count lives in this listener, seeded from the count
 * view's text. Each success writes the new total and the collect_id flag back into the FindInfo,
 * so a later rebind of the row shows the same state.
 */
package com.quatarex.jiutao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.utils.CancelCollectCallback;
import com.quatarex.jiutao.utils.CancelCollectTask;

class CollectToggleListener implements View.OnClickListener,
		CancelCollectCallback {
	final FindAdapter adapter;
	private TextView countView;
	private FindInfo info;
	private int count;
	private ImageView iconView;

	public CollectToggleListener(FindAdapter adapter, FindInfo info,
			TextView countView, ImageView iconView) {
		this.adapter = adapter;
		this.countView = countView;
		this.info = info;
		this.iconView = iconView;
		// The count view must hold an integer at this moment; empty or non-numeric text throws
		// NumberFormatException out of the constructor.
		this.count = Integer.parseInt(countView.getText().toString());
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(String collectType) {
		// "A" adds one and marks the item collected with "1", "B" removes one and marks it "0";
		// any other type, and any failure, changes nothing.
		if (collectType.equals("A")) {// 收藏
			count++;
			info.setCollect_total(count + "");
			info.setCollect_id("1");
			countView.setText(info.getCollect_total());
			iconView.setImageResource(R.drawable.aa_03_1);
		} else if (collectType.equals("B")) {// 取消收藏
			count--;
			info.setCollect_total(count + "");
			info.setCollect_id("0");
			countView.setText(info.getCollect_total());
			iconView.setImageResource(R.drawable.aa_03);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			CancelCollectTask cancelCollectTask = new CancelCollectTask(
					info.getId());
			cancelCollectTask.setCallback(this);
			cancelCollectTask.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
