// Stand-in for the Weibo SDK's user model, read from users/show JSON: shows as its name.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	private String name;

	/**
	 * Null when the text is no JSON object.
	 */
	public static User parse(String json) {
		try {
			User user = new User();
			user.name = new JSONObject(json).optString("name");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
