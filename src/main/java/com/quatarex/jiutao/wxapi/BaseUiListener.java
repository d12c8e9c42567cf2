/*
 * Base QQ SDK listener for WXEntryActivity11. Cancel and error show a toast and close the current
 * dialog. Success shows the response in an alert and hands it as JSON to onJsonResult, which
 * subclasses override.
 */
package com.quatarex.jiutao.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.quatarex.jiutao.utils.DialogUtil;

import org.json.JSONObject;

class BaseUiListener implements IUiListener {

	final WXEntryActivity11 activity;
	
	BaseUiListener(WXEntryActivity11 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		DialogUtil.showToast(activity, "onCancel: ");
		DialogUtil.dismissDialog();
	}

	@Override
	public void onComplete(Object response) {
		DialogUtil.showAlertDialog(activity, response.toString(), "登录成功");
		// Assumes the SDK delivers a JSONObject; anything else throws ClassCastException here,
		// after the alert is already shown.
		JSONObject json = (JSONObject)response;
		onJsonResult(json);
	}

	protected void onJsonResult(final JSONObject jsonResponse) {
		
	}
	
	@Override
	public void onError(UiError e) {
		DialogUtil.showToast(activity, "onError: " + e.errorDetail);
		DialogUtil.dismissDialog();
	}

}
