// Stand-in for the WeChat SDK's answer from WeChat, with its result code.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	/**
	 * Only two codes here; the WeChat SDK defines more, such as ERR_AUTH_DENIED.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
}
