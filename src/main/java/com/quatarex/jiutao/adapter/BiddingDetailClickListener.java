/*
 * Starts the bidding detail screen for a tapped recommended item, handing over its position and a
 * source marker as intent extras.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.BiddingDetail;

class BiddingDetailClickListener implements View.OnClickListener {
	String position;

	public BiddingDetailClickListener(RecommendAdapter recommendAdapter,
			String position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getInstance(), BiddingDetail.class);
		intent.putExtra("recommened_position", Integer.parseInt(position));
		intent.putExtra("from_recomend", "recommened");
		// Needed because the start goes through the application context, which has no task of its
		// own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
	}

}
