/*
 * Handles the Weibo logout reply: the stored token is cleared and a toast is shown only when the
 * JSON body's result equals true, ignoring case.
 */
package com.quatarex.jiutao.wxapi;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.quatarex.jiutao.utils.ToastUtil;
import com.quatarex.jiutao.utils.WeiboTokenStore;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboLogoutListener implements RequestListener {

	final WXEntryActivity11 activity;
	
	WeiboLogoutListener(WXEntryActivity11 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(String response) {
		// An empty or null reply leaves the stored token in place.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject obj = new JSONObject(response);
				// getString throws JSONException when result is absent; that case, like malformed
				// JSON, is only printed and keeps the token.
				String value = obj.getString("result");
				if ("true".equalsIgnoreCase(value)) {
					WeiboTokenStore.clearAccessToken(activity);
					ToastUtil.showToast(activity.getApplicationContext(), "新浪授权已注销", 2000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Errors from the logout request are dropped without any message.
	 */
	@Override
	public void onWeiboException(WeiboException e) {
	}

}
