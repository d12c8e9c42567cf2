// Stand-in for the Weibo SDK's users/show request: answers, on the main looper, the profile JSON
// that WeiboAuth gives; without a valid token or a profile: onWeiboException.
package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

	private final Oauth2AccessToken token;

	public UsersAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void show(long uid, final RequestListener listener) {
		// The uid argument is ignored, so any uid gives the same profile, whereas the Weibo SDK
		// asks users/show for that user.
		final String text = token != null && token.isSessionValid() ? WeiboAuth.profileText() : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (text == null) {
					listener.onWeiboException(new WeiboException(
							"{\"error\":\"no account\",\"error_code\":\"21327\"}"));
				} else {
					listener.onComplete(text);
				}
			}
		});
	}
}
