/*
 * QQ login listener that, on success, has the activity fetch QQ user info and then check the
 * session.
 */
package com.quatarex.jiutao.wxapi;

import org.json.JSONObject;

class OemLoginListener extends BaseUiListener
{
	OemLoginListener(WXEntryActivity11 activity)
	{
		super(activity);
	}

	@Override
	protected void onJsonResult(final JSONObject response)
	{
		activity.fetchQqUserInfo();
		activity.checkQqSession();
	}
}
