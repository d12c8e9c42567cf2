/*
 * Click handler for a grid cell whose release uses the bidding pay type; it starts the
 * PersonBiddingDetail screen and passes that release's id.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.PersonBiddingDetail;

class PersonBiddingDetailClickListener implements View.OnClickListener{
	final ReleaseGridAdapter adapter;
	String releaseId;

	public PersonBiddingDetailClickListener(ReleaseGridAdapter adapter, String releaseId) {// 构造函数.
		this.adapter = adapter;
		this.releaseId = releaseId;
	}
    
	@Override
	public void onClick(View v) {
		// The activity is started from the application context, not from an activity, which is why
		// the flag below is set.
		Intent intent = new Intent(MyApplication.getInstance(), PersonBiddingDetail.class);
		// The value is the release id, even though the extra key is "person_position".
		intent.putExtra("person_position", releaseId);
		// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-activity
		// context; without it the call throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
		
	}

}
