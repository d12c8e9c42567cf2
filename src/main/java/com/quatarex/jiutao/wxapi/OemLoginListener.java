package com.quatarex.jiutao.wxapi;

import org.json.JSONObject;

class OemLoginListener extends BaseUiListener
{
	final WXEntryActivity11 activity2;
	
	OemLoginListener(WXEntryActivity11 activity2)
	{
		super(activity2);
		this.activity2 = activity2;
	}

	@Override
	protected void onJsonResult(final JSONObject response)
	{
		// Runs after the base class has shown the response dialog.
		activity2.fetchQqUserInfo();
		activity2.checkQqSession();
	}
}
