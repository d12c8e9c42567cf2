/*
 * Click listener for a find-list row that opens BiddingDetail with two extras: the row index as
 * the int find_position and the fixed string "find" under from_find. The screen is launched from
 * the application context, not from an activity.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.BiddingDetail;

/** 竞拍 */
class FindBiddingDetailClickListener implements View.OnClickListener {
	final FindAdapter adapter;
	String position;

	public FindBiddingDetailClickListener(FindAdapter adapter, String position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Opens BiddingDetail for the row at find_position. Starting from the application context
	 * requires FLAG_ACTIVITY_NEW_TASK, and position must parse as an int.
	 */
	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(MyApplication.getInstance(),
				BiddingDetail.class);
		detailIntent.putExtra("find_position", Integer.parseInt(position));
		detailIntent.putExtra("from_find", "find");
		detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(detailIntent);
	}
}
