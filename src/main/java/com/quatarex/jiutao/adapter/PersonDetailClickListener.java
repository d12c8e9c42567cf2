/*
 * Used by ReleaseGridAdapter rows: a click opens PersonDetail, passing the stored string as the
 * "person_position" extra.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.PersonDetail;

class PersonDetailClickListener implements View.OnClickListener {

	final ReleaseGridAdapter adapter;

	String personPosition;

	public PersonDetailClickListener(ReleaseGridAdapter adapter, String personPosition) {
		this.adapter = adapter;
		this.personPosition = personPosition;
	}

	@Override
	public void onClick(View clickView) {
		Intent personDetailIntent = new Intent(MyApplication.getInstance(), PersonDetail.class);
		
		personDetailIntent.putExtra("person_position", personPosition);
		
		// Required because the activity is started from the application context rather than from
		// an activity; without it Android refuses the start.
		personDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		MyApplication.getInstance().startActivity(personDetailIntent);
	}
}
