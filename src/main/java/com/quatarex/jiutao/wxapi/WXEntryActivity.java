/*
 * Activity that ShareSDK's WeChat handler calls back when WeChat sends the app a request or a
 * message to show.
 */
package com.quatarex.jiutao.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 用户操作接收到来自微信的请求后，会回调到该方法
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Relaunches the app at its launcher entry; getLaunchIntentForPackage returns null when
		// the package declares no launcher activity.
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(launchIntent);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		
		// Only app-extend messages are shown, with their extInfo as a short toast; anything else
		// is ignored.
		if(msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject ext = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, ext.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
