// Stand-in for the QQ SDK's user-info request: answers the profile that Tencent.profile (or the
// property jiutao.qq.profile) gives, as a JSONObject; no session or no profile: onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		Object reply;
		try {
			JSONObject user = Tencent.profileJson();
			// Any non-null token counts as signed in here, whereas the QQ SDK sends the token with
			// a request.
			reply = token != null && user != null ? user : new UiError("not signed in");
		} catch (JSONException e) {
			reply = new UiError("bad profile: " + e.getMessage());
		}
		Tencent.answer(listener, reply);
	}
}
