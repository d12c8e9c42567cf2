/*
 * Sends a form post in the background with the stored uid and type, this task's pay_id and status
 * "2", then reports the parsed reply on the UI thread. doInBackground builds the request and
 * parses the reply into a BaseBackInfo; onPostExecute passes it to handleResult, which notifies
 * the callback and may show a toast. setCallback must be called before execute, since handleResult
 * calls the callback without a null check.
 */
package com.quatarex.jiutao.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.model.BaseBackInfo;
import com.quatarex.jiutao.net.NetworkClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CancelCollectTask extends AsyncTask<String, Void, BaseBackInfo> {
	private String payId;
	private CancelCollectCallback callback;

	public CancelCollectTask(String payId) {
		super();
		this.payId = payId;
	}

	@Override
	protected BaseBackInfo doInBackground(String... params) {
		return requestCancelCollect(params);
	}

	@Override
	protected void onPostExecute(BaseBackInfo backInfo) {
		handleResult(backInfo);
	}

	protected BaseBackInfo requestCancelCollect(String... params) {
		NetworkClient client = new NetworkClient();
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair(AppConfig.actionKey, "Collect"));
		paramsList.add(new BasicNameValuePair(AppConfig.methodKey, "getCollect"));
		paramsList.add(new BasicNameValuePair("uid",MyApplication.prefs.getString("uid")));
		paramsList.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
		paramsList.add(new BasicNameValuePair("pay_id", payId));
		paramsList.add(new BasicNameValuePair("status", "2"));
		boolean flag = false;
		String jsonStr = client.postForm(
				"http://app.example/App/Index/HandleAction",
				paramsList);
		BaseBackInfo backInfo = new BaseBackInfo();
		// A null, empty, "[]" or HTML reply keeps the no-argument BaseBackInfo; malformed JSON
		// yields BaseBackInfo("", "") instead.
		if (jsonStr != null && !jsonStr.equals("") && !jsonStr.equals("[]")
				&& jsonStr.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				backInfo = gson.fromJson(jsonStr, BaseBackInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				flag = true;
			}
		}
		backInfo = flag == true ? new BaseBackInfo("", "") : backInfo;
		return backInfo;
	}

	protected void handleResult(BaseBackInfo backInfo) {
		// Success needs res to be exactly "1"; a null, empty or other res goes to onFailure.
		if (!TextUtils.isEmpty(backInfo.getRes())
				&& backInfo.getRes().equals("1")) {
			callback.onSuccess(backInfo.getMsg());
			// The toast is picked by msg, "A" or "B", after onSuccess has already run.
			if (backInfo.getMsg().equals("A")) {
				ToastUtil.showToast(MyApplication.getInstance(), "收藏成功", 2000);
			}
			if (backInfo.getMsg().equals("B")) {
				ToastUtil.showToast(MyApplication.getInstance(), "已取消收藏", 2000);
			}
		} else {
			callback.onFailure();
		}
		super.onPostExecute(backInfo);
	}

	public void setCallback(CancelCollectCallback callback) {
		this.callback = callback;
	}
}
