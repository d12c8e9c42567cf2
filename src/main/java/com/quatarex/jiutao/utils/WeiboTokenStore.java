/*
 * Persists one Weibo Oauth2AccessToken between launches in a private preferences file.
 * writeAccessToken saves uid, token and expiry, and readAccessToken builds a fresh token from
 * them. clearAccessToken wipes the file, which LoginUtils.logout calls after a revoke. A null
 * context makes each method do nothing or return an empty token.
 */
package com.quatarex.jiutao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in its own preferences file: uid, token and expiry (epoch ms).
 */
public class WeiboTokenStore {

	private static final String PREFERENCES_NAME = "weibo_token";

	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_TIME = "expires_time";

	/**
	 * 保存新浪微博的Token
	 */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// A null token is ignored, so it cannot erase a saved one; clearAccessToken does that.
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
		// commit writes synchronously, so a read straight after this sees the new values.
		editor.commit();
	}

	/**
	 * 读取新浪微博的Token. Never null: with nothing stored the token is empty, so its session is
	 * not valid.
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (context == null) {
			return token;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		token.setUid(prefs.getString(KEY_UID, ""));
		token.setToken(prefs.getString(KEY_ACCESS_TOKEN, ""));
		token.setExpiresTime(prefs.getLong(KEY_EXPIRES_TIME, 0));
		return token;
	}

	/**
	 * 清空新浪微博的Token
	 */
	public static void clearAccessToken(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		// clear drops every key in this file, uid and expiry included.
		editor.clear();
		editor.commit();
	}
}
