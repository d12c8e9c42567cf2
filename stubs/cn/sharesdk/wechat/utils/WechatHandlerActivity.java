// Stand-in for ShareSDK's WeChat callback activity (WeChat is not there: the starting intent
// stands for its request).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Extra EXTRA_EXT_INFO (a String) shows an app-extend message carrying it
 * (onShowMessageFromWXReq); extra EXTRA_GET_MESSAGE (true) asks for a message
 * (onGetMessageFromWXReq). Then the activity finishes.
 */
public class WechatHandlerActivity extends Activity {

	public static final String EXTRA_EXT_INFO = "wechat.ext_info";
	public static final String EXTRA_GET_MESSAGE = "wechat.get_message";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extInfo = getIntent().getStringExtra(EXTRA_EXT_INFO);
		if (extInfo != null) {
			WXAppExtendObject ext = new WXAppExtendObject();
			ext.extInfo = extInfo;
			onShowMessageFromWXReq(new WXMediaMessage(ext));
		}
		if (getIntent().getBooleanExtra(EXTRA_GET_MESSAGE, false)) {
			onGetMessageFromWXReq(null);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
