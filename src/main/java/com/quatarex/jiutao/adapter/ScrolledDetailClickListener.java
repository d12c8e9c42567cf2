/*
 * Opens Detail for a listing row when its detail area is tapped, passing the row's position, a
 * scroll marker and a from_find marker.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.Detail;

/**
 * Same as FindDetailClickListener plus the "scroll" extra. Detail starts from the application
 * context, so FLAG_ACTIVITY_NEW_TASK is required.
 */
class ScrolledDetailClickListener implements View.OnClickListener {
	final FindAdapter adapter;
	String position;

	public ScrolledDetailClickListener(FindAdapter adapter, String position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(MyApplication.getInstance(),
				Detail.class);
		// The adapter builds the position string from an int, so parsing cannot fail for listeners
		// the adapter creates.
		detailIntent.putExtra("find_position", Integer.parseInt(position));
		detailIntent.putExtra("scroll", "scrool");
		detailIntent.putExtra("from_find", "find");
		detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(detailIntent);
	}
}
