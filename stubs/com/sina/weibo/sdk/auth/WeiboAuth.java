// Stand-in for the Weibo SDK's app registration; holds the account that the stand-in sign-in
// uses: WeiboAuth.profile (a test sets it), else the system property jiutao.weibo.profile.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The account is the users/show JSON, e.g. {"id":…,"idstr":"…","name":"…","province":"…",
 * "location":"…","gender":"m","avatar_hd":"…"}. None: sign-in cancels.
 */
public class WeiboAuth {

	public static final String PROFILE = "jiutao.weibo.profile";

	/**
	 * The users/show JSON the stand-in hands back; null: the system property, if set.
	 */
	public static String profile;

	/**
	 * The app key, redirect URL and scope are ignored in this stub, whereas the Weibo SDK keeps
	 * them for sign-in.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public static String profileText() {
		return profile != null ? profile : System.getProperty(PROFILE);
	}
}
