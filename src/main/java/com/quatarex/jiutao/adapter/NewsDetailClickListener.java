/*
 * Starts the Detail activity for a tapped news row, sending its index and the "from_news" tag; it
 * is the non-auction counterpart of NewsBiddingDetailClickListener.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.Detail;

class NewsDetailClickListener implements View.OnClickListener{
	final NewsAdapter adapter;
	/**
	 * Must parse as an int when clicked: a row index stored as "3" arrives as the int extra 3.
	 */
	String position;

	public NewsDetailClickListener(NewsAdapter adapter, String position) {// 构造函数
		this.adapter = adapter;
		this.position =position;
	}
    
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getInstance(), Detail.class);
		// The position is the row index in the adapter's sorted list, not a release id.
		intent.putExtra("position", Integer.parseInt(position));
		intent.putExtra("from_news","news");
		// Needed to start an activity from the application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
		
	}

}
