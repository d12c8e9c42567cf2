/*
 * Sends a third-party login to the server in the background and, on success, stores the session
 * and opens the main screen. doInBackground builds form fields from LoginActivity's userId and
 * from the profile that matches the login type ("1" qqInfo, "2" xlInfo, "3" wxInfo). It posts them
 * and parses the reply into a BaseBackInfo. onPostExecute runs on the UI thread, saves uid and
 * type into MyApplication.prefs, finishes the login activity and starts MainFragment with a
 * "login" extra. Otherwise it shows a failure toast.
 */
package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.fragment.MainFragment;
import com.quatarex.jiutao.model.BaseBackInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登录异步任务
 * 
 */
class LoginTask extends
		AsyncTask<String, Void, BaseBackInfo> {

	final LoginActivity activity;

	private String loginType; // 登录类型

	/**
	 * The type picks which profile object supplies the fields, and it is saved to prefs after a
	 * successful login.
	 */
	LoginTask(LoginActivity activity, String type) {
		this.activity = activity;
		this.loginType = type;
	}

	@Override
	protected BaseBackInfo doInBackground(String... params) {
		NetworkClient client = new NetworkClient();
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair(AppConfig.actionKey, "AppLogin"));
		param.add(new BasicNameValuePair(AppConfig.methodKey, "index"));
		// 用户ID
		param.add(new BasicNameValuePair("uid", activity.userId));
		// 登录类型
		param.add(new BasicNameValuePair("type", loginType));
		// Each type sends the same field names from a different profile object. A type outside "1"
		// to "3" sends only action, method, uid and type.
		if (loginType.equals("1")) {
			// 昵称
			param.add(new BasicNameValuePair("nickname", activity.qqInfo.getNickname()));
			// 省份
			param.add(new BasicNameValuePair("province", activity.qqInfo.getProvince()));
			// 城市
			param.add(new BasicNameValuePair("city", activity.qqInfo.getCity()));
			// 性别
			if (activity.qqInfo.getGender().equals("男")) {
				// 男 maps to sex "1" and 女 below maps to "2"; any other gender string is passed
				// through as it is.
				param.add(new BasicNameValuePair("sex", "1"));
			} else if (activity.qqInfo.getGender().equals("女")) {
				param.add(new BasicNameValuePair("sex", "2"));
			} else {
				param.add(new BasicNameValuePair("sex", activity.qqInfo.getGender()));
			}
			// 用户头像
			param.add(new BasicNameValuePair("headimgurl", activity.qqInfo
					.getFigureurl_qq_2()));
		} else if (loginType.equals("2")) {
			// 昵称
			param.add(new BasicNameValuePair("nickname", activity.xlInfo.getName()));
			// 省份
			param.add(new BasicNameValuePair("province", activity.xlInfo.getProvince()));
			// 城市
			param.add(new BasicNameValuePair("city", activity.xlInfo.getLocation()));
			// 性别
			if (activity.xlInfo.getGender().equals("m")) {
				// This profile uses the gender codes "m" and "f", which map to the same "1" and
				// "2".
				param.add(new BasicNameValuePair("sex", "1"));
			} else if (activity.xlInfo.getGender().equals("f")) {
				param.add(new BasicNameValuePair("sex", "2"));
			} else {
				param.add(new BasicNameValuePair("sex", activity.xlInfo.getGender()));
			}
			// 用户头像
			param.add(new BasicNameValuePair("headimgurl", activity.xlInfo
					.getAvatar_hd()));
		} else if (loginType.equals("3")) {
			// 昵称
			param.add(new BasicNameValuePair("nickname", activity.wxInfo.getNickname()));
			// 省份
			param.add(new BasicNameValuePair("province", activity.wxInfo.getProvince()));
			// 城市
			param.add(new BasicNameValuePair("city", activity.wxInfo.getCity()));
			// 性别
			param.add(new BasicNameValuePair("sex", activity.wxInfo.getSex()));
			// 用户头像
			param.add(new BasicNameValuePair("headimgurl", activity.wxInfo
					.getHeadimgurl()));
			// 用户唯一标识
			param.add(new BasicNameValuePair("unionid", activity.wxInfo.getUnionid()));
		}
		String result = client.postForm(
				"http://api.example/App/Index/HandleAction", param);

		// Starts as an empty BaseBackInfo, so a null, blank, "[]" or HTML reply, which skips
		// parsing, still yields a non-null result for onPostExecute to check.
		BaseBackInfo info = new BaseBackInfo();
		boolean error = false;
		if (result != null && !result.equals("") && !result.equals("[]")
				&& result.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				info = gson.fromJson(result, BaseBackInfo.class);
			} catch (JsonSyntaxException e) {
				error = true;
				e.printStackTrace();
			}
		}

		// A JSON syntax error returns a new BaseBackInfo built from two empty strings instead of
		// whatever was partly parsed.
		if (error == true) {
			return new BaseBackInfo("", "");
		} else {
			return info;
		}
	}

	@Override
	protected void onPostExecute(BaseBackInfo result) {
		// 判断登录是否成功
		if (!TextUtils.isEmpty(result.getRes()) && result.getRes().equals("1")) {
			// For type "3" the stored uid is the wxInfo unionid, not activity.userId, so later
			// requests that read uid from prefs send that id.
			if (loginType.equals("3")) {
				MyApplication.prefs.putString("uid", activity.wxInfo.getUnionid());
				MyApplication.prefs.putString("type", loginType);
			} else {
				// 将用户ID和登录类型存入本地
				MyApplication.prefs.putString("uid", activity.userId);
				MyApplication.prefs.putString("type", loginType);
			}
			// 关闭LoginActivity
			activity.finish();
			// finish only schedules the close, so this activity can still serve as the context
			// that starts the next screen.
			Intent intent = new Intent(activity, MainFragment.class);
			intent.putExtra("login", "login");
			activity.startActivity(intent);

			ToastUtil.showToast(activity.getApplicationContext(),
					"登陆成功", 2000);
		} else {
			ToastUtil.showToast(activity.getApplicationContext(),
					R.string.response_false, 2000);
		}

		if (activity.progressDialog.isShowing() && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
}
