// Stand-in for ShareSDK's WeChat callback activity (WeChat is not there: the starting intent
// stands for its request).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Extra EXTRA_EXT_INFO (a String) shows an app-extend message carrying it
 * (onShowMessageFromWXReq). Then the activity finishes.
 */
public class WechatHandlerActivity extends Activity {

	public static final String EXTRA_EXT_INFO = "wechat.ext_info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extInfo = getIntent().getStringExtra(EXTRA_EXT_INFO);
		if (extInfo != null) {
			WXAppExtendObject ext = new WXAppExtendObject();
			ext.extInfo = extInfo;
			onShowMessageFromWXReq(new WXMediaMessage(ext));
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
