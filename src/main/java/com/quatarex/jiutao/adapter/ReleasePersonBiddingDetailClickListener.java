/*
 * Starts PersonBiddingDetail when its view is tapped, with the stored string passed through
 * unchanged as "person_position".
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.PersonBiddingDetail;

/**
 * Opens PersonBiddingDetail; ReleaseInfoAdapter passes the release id as the "person_position"
 * extra.
 */
class ReleasePersonBiddingDetailClickListener implements View.OnClickListener {

	final ReleaseInfoAdapter adapter;

	/**
	 * Kept and sent as a String, unlike the news listeners, which parse their position to an int;
	 * the receiver has to read it with getStringExtra.
	 */
	String personPosition;

	public ReleasePersonBiddingDetailClickListener(ReleaseInfoAdapter adapter, String personPosition) {
		this.adapter = adapter;
		this.personPosition = personPosition;
	}

	@Override
	public void onClick(View clickView) {
		// A new intent is built on every click, so each tap starts its own launch.
		Intent personBiddingDetailIntent = new Intent(MyApplication.getInstance(), PersonBiddingDetail.class);	
		
		personBiddingDetailIntent.putExtra("person_position", personPosition);
		
		// Required because startActivity is called on the application instance rather than on an
		// Activity.
		personBiddingDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		MyApplication.getInstance().startActivity(personBiddingDetailIntent);
	}
}
