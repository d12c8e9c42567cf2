/*
 * Starts the Detail activity from a news row, putting the row index, a "scroll" marker and the
 * "from_news" tag into a new intent on each click.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.Detail;

class NewsDetailScrollClickListener implements View.OnClickListener{
	final NewsAdapter adapter;
	/**
	 * A decimal string such as "5"; it is parsed only when clicked, so a bad value fails at click
	 * time, not when the listener is built.
	 */
	String position;
	
	public NewsDetailScrollClickListener(NewsAdapter adapter, String position) {// 构造函数
		this.adapter = adapter;
		this.position =position;
	}
    
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getInstance(), Detail.class);
		intent.putExtra("position", Integer.parseInt(position));
		// Differs from the plain detail click only by this extra, sent with the same index and
		// source tag.
		intent.putExtra("scroll", "scrool");
		intent.putExtra("from_news","news");
		// Needed because the activity is started from the application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
		
	}

}
