/*
 * Opens the BiddingDetail screen for one news row when its view is clicked, passing the row index
 * and a source tag as intent extras.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.BiddingDetail;

class NewsBiddingDetailClickListener implements View.OnClickListener{
	final NewsAdapter adapter;
	/**
	 * Kept as text and parsed only on click, so it must hold a decimal integer or onClick throws
	 * NumberFormatException.
	 */
	String position;
	public NewsBiddingDetailClickListener(NewsAdapter adapter, String position) {// 构造函数
		this.adapter = adapter;
		this.position =position;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getInstance(), BiddingDetail.class);
		// The row index is parsed back to an int and refers to the sorted list order.
		intent.putExtra("position", Integer.parseInt(position));
		intent.putExtra("from_news","news");
		// Needed because the activity is started from the application context, not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
		
	}
}
