// Stand-in for the WeChat SDK's sign-in request and its answer.
package com.tencent.mm.sdk.openapi;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	/**
	 * token: what the sign-in hands the app (see WXAPIFactory).
	 */
	public static class Resp extends BaseResp {
		/**
		 * Here it holds the profile JSON itself, not a credential as in the WeChat SDK.
		 */
		public String token;
	}
}
