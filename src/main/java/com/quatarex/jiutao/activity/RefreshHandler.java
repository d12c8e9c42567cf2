/*
 * Runs on the thread that created it and, for message what 1, asks the activity's grid adapter to
 * redraw; other message codes are ignored.
 */
package com.quatarex.jiutao.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final ImageGridAdapter adapter;
	
	RefreshHandler(ImageGridAdapter imageGridAdapter) {
		super();
		this.adapter = imageGridAdapter;
	}

	@Override
    public void handleMessage(Message msg) {
	    switch (msg.what) {
				case 1:
					adapter.activity.gridAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
	    super.handleMessage(msg);
    }
}
