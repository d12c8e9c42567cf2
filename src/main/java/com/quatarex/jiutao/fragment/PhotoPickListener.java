/*
 * Click handler that opens PhotoActivity to pick pictures, passes how many photos the owning
 * fragment already holds as photo_count, uses request code 0, and then closes the fragment's
 * dialog.
 */
package com.quatarex.jiutao.fragment;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.activity.PhotoActivity;

class PhotoPickListener implements View.OnClickListener {

	final ReleaseFragment owner;
	PhotoPickListener(ReleaseFragment releaseFragment) {
		owner= releaseFragment;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(owner.getActivity(), PhotoActivity.class);
		intent.putExtra("photo_count", owner.photoFiles.size());
		owner.startActivityForResult(intent, 0);
		owner.dialog.dismiss();

	}
}
