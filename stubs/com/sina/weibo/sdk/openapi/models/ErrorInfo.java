// Stand-in for the Weibo SDK's error model, read from an error JSON (error, error_code); text
// that is no JSON becomes the error itself.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {

	private String error;
	private String errorCode;

	public static ErrorInfo parse(String json) {
		ErrorInfo info = new ErrorInfo();
		if (json == null) {
			return info;
		}
		try {
			JSONObject obj = new JSONObject(json);
			info.error = obj.optString("error");
			info.errorCode = obj.optString("error_code");
		} catch (JSONException e) {
			info.error = json;
		}
		return info;
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + errorCode;
	}
}
