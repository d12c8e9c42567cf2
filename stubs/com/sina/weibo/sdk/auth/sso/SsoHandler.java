// Stand-in for the Weibo SDK's sign-in (Weibo is not reached): answers with the account that
// WeiboAuth gives.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers on the main looper with the token bundle (uid from the profile's idstr or id,
 * access_token, expires_in); no account: onCancel; a profile that is no JSON object:
 * onWeiboException.
 */
public class SsoHandler {

	public SsoHandler(Activity activity, WeiboAuth auth) {
	}

	public void authorize(final WeiboAuthListener listener) {
		final String text = WeiboAuth.profileText();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (text == null) {
					listener.onCancel();
					return;
				}
				JSONObject user;
				try {
					user = new JSONObject(text);
				} catch (JSONException e) {
					listener.onWeiboException(new WeiboException(
							"{\"error\":\"bad profile\",\"error_code\":\"-1\"}"));
					return;
				}
				String uid = user.optString("idstr", user.optString("id"));
				Bundle values = new Bundle();
				values.putString("uid", uid);
				// Token and expiry are made up here, whereas the Weibo SDK takes both from Weibo's
				// answer.
				values.putString("access_token", "stand-in-" + uid);
				values.putString("expires_in", "7776000");
				listener.onComplete(values);
			}
		});
	}

	/**
	 * The stand-in answers at once, so no activity result is awaited.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
