// Stand-in for the WeChat SDK's link to WeChat (see WXAPIFactory for what it does).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Only three methods here; the WeChat SDK's interface has more, such as isWXAppInstalled.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);
}
