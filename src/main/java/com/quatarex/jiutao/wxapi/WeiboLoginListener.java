/*
 * Handles Weibo SSO authorization results for WXEntryActivity11. Cancel and exceptions show a
 * toast. Completion parses the returned bundle into the activity's token field, then either
 * continues the login or reports failure.
 */
package com.quatarex.jiutao.wxapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.utils.WeiboTokenStore;

class WeiboLoginListener implements WeiboAuthListener {

	final WXEntryActivity11 activity;
	
	WeiboLoginListener(WXEntryActivity11 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity,
				R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onComplete(Bundle values) {
		activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
		// With a valid session, user info is requested first, then the token is saved and a
		// success toast is shown.
		if (activity.weiboToken.isSessionValid()) {
			activity.fetchWeiboUserInfo(false);
			WeiboTokenStore.writeAccessToken(activity, activity.weiboToken);
			Toast.makeText(activity,
					R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT)
					.show();
		} else {
			// A failed parse may still come with a code; if present it is added on a new line,
			// e.g. code abc adds "Obtained the code: abc".
			String code = values.getString("code");
			String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
		
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// Exceptions only show their message in a long toast; no token is stored.
		Toast.makeText(activity,
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
