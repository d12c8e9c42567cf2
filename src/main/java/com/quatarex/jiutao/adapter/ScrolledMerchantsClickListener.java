/*
 * Opens MerchantsDetail like MerchantsClickListener but adds the scroll extra; the adapter
 * attaches it to the merchant image and to the merchant row's detail area. Starting from the
 * application context requires FLAG_ACTIVITY_NEW_TASK.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.MerchantsDetail;

/** 由认证商家--》详情 */
class ScrolledMerchantsClickListener implements View.OnClickListener {
	final FindAdapter adapter;
	String position;

	public ScrolledMerchantsClickListener(FindAdapter adapter, String position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getInstance(),
				MerchantsDetail.class);
		intent.putExtra("find_position", Integer.parseInt(position));
		intent.putExtra("scroll", "scrool");
		intent.putExtra("from_find", "find");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
	}
}
