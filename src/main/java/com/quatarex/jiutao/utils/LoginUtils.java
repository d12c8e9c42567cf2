/*
 * Clears the saved Weibo sign-in with one static call that hands the activity, as a Context, to
 * WeiboTokenStore.
 */
package com.quatarex.jiutao.utils;

import com.quatarex.jiutao.activity.LoginActivity;

/**
 * Sign-in helpers for LoginActivity.
 */
public class LoginUtils {

	/**
	 * Called once Weibo has revoked the token: forgets the stored Weibo token, so the next Weibo
	 * tap signs in again.
	 */
	public static void logout(LoginActivity activity) {
		WeiboTokenStore.clearAccessToken(activity);
	}
}
