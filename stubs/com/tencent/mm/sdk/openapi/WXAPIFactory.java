// Stand-in for the WeChat SDK's link to WeChat (WeChat is not reached); sign-in hands back
// WXAPIFactory.profile (a test sets it), else the system property jiutao.wechat.profile.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * sendReq(SendAuth.Req) answers on the main looper, to the handler last given to handleIntent
 * (else the context, if it is one), a SendAuth.Resp whose token is the profile: the JSON the app
 * parses (nickname, sex, province, city, headimgurl, unionid…). None: errCode ERR_USER_CANCEL.
 */
public class WXAPIFactory {

	public static final String PROFILE = "jiutao.wechat.profile";

	/**
	 * The text the stand-in sign-in hands back; null: the system property, if set.
	 */
	public static String profile;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {

		private IWXAPIEventHandler handler;

		StandInApi(Context context) {
			if (context instanceof IWXAPIEventHandler) {
				handler = (IWXAPIEventHandler) context;
			}
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		/**
		 * No intent comes from WeChat here: keeps the handler for the answers to sendReq.
		 */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			this.handler = handler;
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			final IWXAPIEventHandler target = handler;
			// Requests other than a sign-in get false here, whereas the WeChat SDK passes any
			// request to WeChat.
			if (!(req instanceof SendAuth.Req) || target == null) {
				return false;
			}
			final SendAuth.Resp resp = new SendAuth.Resp();
			resp.token = profile != null ? profile : System.getProperty(PROFILE);
			resp.errCode = resp.token != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
			// The answer goes straight to the kept handler, whereas the WeChat SDK sends it as an
			// intent that the app passes to handleIntent.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.onResp(resp);
				}
			});
			return true;
		}
	}
}
