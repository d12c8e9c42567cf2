/*
 * Opens MerchantsDetail for the tapped merchant card, passing the list position parsed back to an
 * int along with a from_find marker; it starts from the application context, so
 * FLAG_ACTIVITY_NEW_TASK is set.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.MerchantsDetail;

/**　认证商家 **/
class MerchantsClickListener implements View.OnClickListener {
	final FindAdapter adapter;
	String position;

	public MerchantsClickListener(FindAdapter adapter, String position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getInstance(),
				MerchantsDetail.class);
		intent.putExtra("find_position", Integer.parseInt(position));
		intent.putExtra("from_find", "find");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
	}
}
