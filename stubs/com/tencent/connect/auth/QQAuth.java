// Stand-in for the QQ SDK's session: open after a stand-in sign-in (Tencent.loginWithOEM) until
// logout; one session for the whole process.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

	/**
	 * The signed-in account; null when signed out.
	 */
	public static QQToken session;

	/**
	 * appId is ignored in this stub, whereas the QQ SDK uses it to identify the app.
	 */
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public boolean isSessionValid() {
		return session != null;
	}

	public void logout(Context context) {
		session = null;
	}

	public QQToken getQQToken() {
		return session;
	}
}
