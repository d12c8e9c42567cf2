// Stand-in for the QQ SDK's sign-in (QQ is not reached); the account is Tencent.profile (a test
// sets it), else the system property jiutao.qq.profile.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account is the user-info JSON, e.g. {"openid":"…","nickname":"…","gender":"男",
 * "province":"…","city":"…","figureurl_qq_2":"…"}. Sign-in answers {"ret":0,"openid":…,
 * "access_token":…,"expires_in":…} (openid: the profile's, else one made from it) and opens the
 * session that QQAuth and UserInfo see; no profile: onCancel; a profile that is no JSON object:
 * onError.
 */
public class Tencent {

	public static final String PROFILE = "jiutao.qq.profile";

	/**
	 * The user-info JSON the stand-in hands back; null: the system property, if set.
	 */
	public static String profile;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * The activity, scope and last three strings are ignored here, unlike the QQ SDK, which opens
	 * its sign-in for that activity and asks for that scope.
	 */
	public void loginWithOEM(Activity activity, String scope, IUiListener listener,
			String oemId, String channel, String extra) {
		JSONObject reply = null;
		try {
			JSONObject user = profileJson();
			if (user != null) {
				String openId = user.optString("openid", Integer.toHexString(user.toString().hashCode()));
				reply = new JSONObject().put("ret", 0).put("openid", openId)
						.put("access_token", "stand-in-" + openId).put("expires_in", 7776000);
				QQAuth.session = new QQToken();
			}
		} catch (JSONException e) {
			answer(listener, new UiError("bad profile: " + e.getMessage()));
			return;
		}
		answer(listener, reply);
	}

	/**
	 * The profile as JSON, or null when none is set; throws when it is no JSON object.
	 */
	public static JSONObject profileJson() throws JSONException {
		String text = profile != null ? profile : System.getProperty(PROFILE);
		return text == null ? null : new JSONObject(text);
	}

	/**
	 * Tells the listener on the main looper: null cancels, a UiError errs, else completes.
	 */
	public static void answer(final IUiListener listener, final Object reply) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (reply == null) {
					listener.onCancel();
				} else if (reply instanceof UiError) {
					listener.onError((UiError) reply);
				} else {
					listener.onComplete(reply);
				}
			}
		});
	}
}
