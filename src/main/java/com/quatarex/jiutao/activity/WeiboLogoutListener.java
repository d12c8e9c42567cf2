/*
 * Parses the revoke reply for LoginActivity. Only a non-empty JSON object whose result reads true
 * clears the local login and shows a toast. A null or empty reply is ignored.
 */
package com.quatarex.jiutao.activity;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.quatarex.jiutao.utils.LoginUtils;
import com.quatarex.jiutao.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a Weibo token revoke request.
 */
class WeiboLogoutListener implements RequestListener
{
	final LoginActivity activity;

	WeiboLogoutListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Request failures are ignored, and the local login is kept.
	 */
	@Override
	public void onWeiboException(WeiboException arg0)
	{
	}

	@Override
	public void onComplete(String response)
	{
		if (!TextUtils.isEmpty(response))
		{
			try
			{
				JSONObject obj = new JSONObject(response);
				// getString throws JSONException when result is missing or the reply is not an
				// object. The catch below only prints it, so the user stays logged in.
				String result = obj.getString("result");
				// A "true" result in any letter case logs the user out locally.
				if ("true".equalsIgnoreCase(result))
				{
					LoginUtils.logout(activity);
					ToastUtil.showToast(activity.getApplicationContext(),
							"新浪授权已注销", 2000);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
