/*
 * Handles two message codes for LoginActivity. Code 4 hides rootLayout. For code 1, msg.obj is
 * parsed with the activity's Gson into QqInfo, XLInfo or WXInfo, according to loginType "1", "2"
 * or "3". A LoginTask for that type then starts unless the progress dialog is already showing.
 */
package com.quatarex.jiutao.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quatarex.jiutao.model.QqInfo;
import com.quatarex.jiutao.model.WXInfo;
import com.quatarex.jiutao.model.XLInfo;

class LoginHandler extends Handler
{
	final LoginActivity activity;

	LoginHandler(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 4:
			activity.rootLayout.setVisibility(View.GONE);
			break;

		case 1: // msg.obj holds the third-party user info as JSON
			// The three checks are separate ifs and need a non-null loginType; a parse error is
			// printed and starts no login.
			if (activity.loginType.equals("1"))
			{
				try
				{
					activity.qqInfo = activity.gson.fromJson(
							msg.obj.toString(), QqInfo.class);

					// While the dialog is showing, a repeated message only reparses the info and
					// starts no further LoginTask.
					if (!activity.progressDialog.isShowing()
							&& activity.progressDialog != null)
					{
						activity.progressDialog.showLoading();

						LoginTask task = new LoginTask(activity,
								activity.loginType);
						task.execute("");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (activity.loginType.equals("2"))
			{
				try
				{
					activity.xlInfo = activity.gson.fromJson(
							msg.obj.toString(), XLInfo.class);

					if (!activity.progressDialog.isShowing()
							&& activity.progressDialog != null)
					{
						activity.progressDialog.showLoading();

						LoginTask task = new LoginTask(activity,
								activity.loginType);
						task.execute("");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (activity.loginType.equals("3"))
			{
				try
				{
					activity.wxInfo = activity.gson.fromJson(msg.obj.toString(),
							WXInfo.class);

					if (!activity.progressDialog.isShowing()
							&& activity.progressDialog != null)
					{
						activity.progressDialog.showLoading();

						LoginTask task = new LoginTask(activity,
								activity.loginType);
						task.execute("");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			break;
		}
	}
}
