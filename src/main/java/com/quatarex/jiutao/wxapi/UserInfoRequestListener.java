/*
 * Handles the reply to a Weibo request for WXEntryActivity11. A success is parsed with User.parse
 * and a failure with ErrorInfo.parse, and both are shown with DialogUtil and a toast on that
 * activity.
 */
package com.quatarex.jiutao.wxapi;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.quatarex.jiutao.utils.DialogUtil;

/**
 * Shows the result of a Weibo user lookup as a dialog and a toast; an empty response shows
 * nothing.
 */
class UserInfoRequestListener implements RequestListener {

	final WXEntryActivity11 activity;

	UserInfoRequestListener(WXEntryActivity11 activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		// TextUtils.isEmpty treats null as empty, so a null or blank reply shows nothing.
		if (!TextUtils.isEmpty(response)) {
			// 调用User#parse将JSON串解析成User对象
			User user = User.parse(response);
			// If the response cannot be parsed into a User, the raw response is shown instead.
			if (user != null) {
				// A parsed user gets both a dialog and a long toast, each built from
				// user.toString().
				DialogUtil.showAlertDialog(activity, user.toString(), "登录成功");
				Toast.makeText(activity, "获取User信息成功，用户昵称：" + user.toString(),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, response, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// The error text comes from parsing the exception message.
		ErrorInfo info = ErrorInfo.parse(e.getMessage());
		Toast.makeText(activity, info.toString(), Toast.LENGTH_LONG).show();
		DialogUtil.showAlertDialog(activity, info.toString(), "登录失败");
	}
}
