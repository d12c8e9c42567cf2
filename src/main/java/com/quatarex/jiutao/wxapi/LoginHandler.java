/*
 * Handler for WXEntryActivity11 login messages; code 1 carries a login result in obj and shows it
 * in an alert, other codes are ignored.
 */
package com.quatarex.jiutao.wxapi;

import android.os.Handler;
import android.os.Message;

import com.quatarex.jiutao.utils.DialogUtil;

class LoginHandler extends Handler {
	final WXEntryActivity11 activity;
	
	LoginHandler(WXEntryActivity11 activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		
			//登录成功
			case 1:
				// obj has to be non-null, since toString is called on it.
				DialogUtil.showAlertDialog(activity, msg.obj.toString(), "登录成功") ;
				break;
			default:
				break;
		}
	}
	
	
}
