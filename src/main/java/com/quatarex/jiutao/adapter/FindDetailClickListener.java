/*
 * Click listener for a find-list row that opens the plain Detail screen. It passes find_position
 * from the stored index string and sets from_find to "find", the same extras as the bidding
 * variant.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.Detail;

/** 普通 */
class FindDetailClickListener implements View.OnClickListener {
	final FindAdapter adapter;
	String position;

	public FindDetailClickListener(FindAdapter adapter, String position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Opens Detail for the row at find_position. The application context cannot start an activity
	 * without FLAG_ACTIVITY_NEW_TASK.
	 */
	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(MyApplication.getInstance(),
				Detail.class);
		// position must be a decimal integer string, or parseInt throws NumberFormatException on
		// click.
		detailIntent.putExtra("find_position", Integer.parseInt(position));
		detailIntent.putExtra("from_find", "find");
		detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(detailIntent);
	}
}
