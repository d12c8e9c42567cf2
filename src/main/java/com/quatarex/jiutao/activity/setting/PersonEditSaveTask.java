/*
 * Sends the edited profile fields to the server on a background thread and applies the outcome on
 * the main thread. doInBackground builds a form of action and method keys, the three edit texts,
 * uid and type from preferences, and a fixed state of "1". It posts the form and parses the reply
 * into a BaseBackInfo. onPostExecute stores the saved values and closes the editor on success, or
 * shows a toast otherwise, then dismisses the dialog.
 */
package com.quatarex.jiutao.activity.setting;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.BaseBackInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PersonEditSaveTask extends AsyncTask<String, Void, BaseBackInfo> {
	final PersonEditActivity activity;

	PersonEditSaveTask(PersonEditActivity mactivity) {
		activity = mactivity;
	}

	@Override
	protected BaseBackInfo doInBackground(String... params) {
		NetworkClient client = new NetworkClient();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(AppConfig.actionKey,"UserCenter"));
		nameValuePairs.add(new BasicNameValuePair(AppConfig.methodKey,"changeInfo"));
		nameValuePairs.add(new BasicNameValuePair("qq", activity.qqEdit.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("mobiephone", activity.mobileEdit.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("pay_address", activity.addressEdit.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("uid",MyApplication.prefs.getString("uid")));
		nameValuePairs.add(new BasicNameValuePair("type",MyApplication.prefs.getString("type")));
		nameValuePairs.add(new BasicNameValuePair("state","1"));
		String content=client.postForm("http://app.secondhand.example/App/Index/HandleAction", nameValuePairs);
		BaseBackInfo info = new BaseBackInfo();
		boolean parseFail = false;
		// Only a non-empty reply that is not "[]" and has no "<html>" tag is parsed; anything else
		// returns the default BaseBackInfo built just above.
		if (content != null && !content.equals("") && !content.equals("[]")
				&& content.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				info = gson.fromJson(content, BaseBackInfo.class);
			} catch (JsonSyntaxException e) {
				parseFail = true;
				e.printStackTrace();
			}
		}
		// A syntax error also falls back to a new default object.
		if (parseFail) {
			info = new BaseBackInfo();
		}
		return info;
	}

	@Override
	protected void onPostExecute(BaseBackInfo result) {
		// Only a res of exactly "1" counts as success; for example "0" or an empty res shows the
		// error toast and keeps the screen open.
		if (!TextUtils.isEmpty(result.getRes()) && result.getRes().equals("1")) {
			MyApplication.prefs.putString("mobiephone",activity.mobileEdit.getText().toString());
			MyApplication.prefs.putString("qq",activity.qqEdit.getText().toString());
			MyApplication.prefs.putString("pay_address", activity.addressEdit.getText().toString());
			// The my page reloads the profile, whose stored copy this screen shows first.
			DialogUtil.sendBroadcastAction(activity, "myrefresh");
			activity.finish();
		} else {
			ToastUtil.showToast(
					activity.getApplicationContext(),R.string.error_login_error, 2000);
		}
		// The dialog is dismissed on both branches, which lets the next save tap pass the
		// activity's showing check.
		if (activity.progressDialog.isShowing()
				&& activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

}
