/*
 * Worker thread that parses a QQ user-info response into a QqInfo model with Gson, going through
 * the response's JSON text.
 */
package com.quatarex.jiutao.wxapi;

import com.google.gson.Gson;
import com.quatarex.jiutao.model.QqInfo;

import org.json.JSONObject;

class QqInfoThread extends Thread {
	
	final QqUserInfoListener listener;
	
	private final Object response;
	
	QqInfoThread(QqUserInfoListener listener, Object response) {
		this.listener = listener;
		this.response = response;
	}
	
	@Override
	public void run() {
			
		// Response has to be a JSONObject, or the cast throws on this thread.
		JSONObject jsonObject = (JSONObject) response;
		Gson gson = new Gson();
		QqInfo qqInfo = gson.fromJson(jsonObject.toString(), QqInfo.class);
		qqInfo.toString();
	}
}
