/*
 * Runs three third-party sign-ins side by side. Each SDK calls back into an inner listener or into
 * onResp, and every path ends in sendProfile, so LoginHandler finishes the login on the UI thread.
 * LoginHandler, HideSplashRunnable and ResetLoginFlagTask each receive the activity itself and
 * work on its package-visible fields. Every path sets userId, when it can, before the profile is
 * sent.
 */
package com.quatarex.jiutao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.QqInfo;
import com.quatarex.jiutao.model.WXInfo;
import com.quatarex.jiutao.model.XLInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.ToastUtil;
import com.quatarex.jiutao.utils.WeiboTokenStore;

import org.json.JSONObject;

import java.util.Timer;

/**
 * 登录页: a splash first (hidden by message 4 of LoginHandler after 2 s), then QQ, Weibo and
 * WeChat sign-in. Each sign-in ends in message 1 with the account's profile JSON, which
 * LoginHandler parses for loginType and hands to LoginTask; userId is the account's id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

	RelativeLayout rootLayout;

	private ImageView qqButton, weiboButton, wechatButton;

	/**
	 * "1" QQ, "2" Weibo, "3" WeChat: set by the button that starts a sign-in.
	 */
	String loginType = "";

	QqInfo qqInfo;

	XLInfo xlInfo;

	WXInfo wxInfo;

	final Gson gson = new Gson();

	/**
	 * The third-party account id sent with the login.
	 */
	String userId;

	GlobalProgressDialog progressDialog;

	/**
	 * Set by the first back press, cleared by ResetLoginFlagTask 2 s later.
	 */
	boolean exitPending = false;

	/**
	 * Created on the main thread with the activity, so its messages are handled on the UI thread.
	 */
	Handler messageHandler = new LoginHandler(this);

	/**
	 * Read from WeiboTokenStore on every Weibo tap and replaced by the token a sign-in returns.
	 */
	Oauth2AccessToken weiboToken;

	private Tencent tencent;

	private QQAuth qqAuth;

	private WeiboAuth weiboAuth;

	/**
	 * Created only when a Weibo sign-in starts; onActivityResult hands it results while it is set.
	 */
	private SsoHandler ssoHandler;

	private IWXAPI wxApi;

	/**
	 * One request is reused for every WeChat tap; its scope and state are set once in initData.
	 */
	private final SendAuth.Req authRequest = new SendAuth.Req();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rlayout);
		weiboButton = (ImageView) findViewById(R.id.login_weibo);
		qqButton = (ImageView) findViewById(R.id.login_qq);
		wechatButton = (ImageView) findViewById(R.id.login_wechat);
	}

	@Override
	protected void initData() {
		progressDialog = new GlobalProgressDialog(this, R.style.progress_dialog);

		// The redirect URL and scope list are sent with Weibo's authorize request.
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,");

		// QQAuth and Tencent share this app id; qqLogin checks QQAuth's session and signs in
		// through Tencent.
		String qqAppId = AppConfig.defaultCode;
		qqAuth = QQAuth.createInstance(qqAppId, getApplicationContext());
		tencent = Tencent.createInstance(qqAppId, getApplicationContext());

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// The app id is registered before any sendReq so that WeChat accepts requests from this
		// app.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		authRequest.scope = "snsapi_userinfo";
		authRequest.state = "wechat_sdk_demo";
		// WeChat's answers to authRequest arrive in onResp.
		wxApi.handleIntent(getIntent(), this);

		// HideSplashRunnable sleeps, so it runs on its own thread.
		new Thread(new HideSplashRunnable(this)).start();
	}

	@Override
	protected void initListeners() {
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Weibo SSO returns through onActivityResult, so the result must reach ssoHandler for
		// WeiboLoginListener to be called.
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_qq:
			// loginType is set before the request starts, so every later callback finds it already
			// set.
			loginType = "1";
			qqLogin();
			break;
		case R.id.login_weibo:
			loginType = "2";
			weiboLogin();
			break;
		case R.id.login_wechat:
			loginType = "3";
			wxApi.sendReq(authRequest);
			break;
		default:
			break;
		}
	}

	/**
	 * Hands the profile JSON to messageHandler as message 1.
	 */
	private void sendProfile(String profile) {
		// Message 1 is handled by LoginHandler on the UI thread, whatever thread the SDK called
		// back on.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = profile;
		messageHandler.sendMessage(msg);
	}

	/**
	 * As on the older login screen (WXEntryActivity11): with no QQ session this signs in, a valid
	 * session is signed out instead.
	 */
	private void qqLogin() {
		if (!qqAuth.isSessionValid()) {
			tencent.loginWithOEM(this, "all", new QqLoginListener(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_ID", "xxxx");
		} else {
			qqAuth.logout(this);
			ToastUtil.showToast(getApplicationContext(), "qq授权已注销", 2000);
		}
	}

	/**
	 * As on the older login screen: with no valid stored token this signs in through Weibo SSO,
	 * a valid one is revoked instead (WeiboLogoutListener forgets it).
	 */
	private void weiboLogin() {
		weiboToken = WeiboTokenStore.readAccessToken(this);
		if (weiboToken != null && !weiboToken.isSessionValid()) {
			// Kept in the field so onActivityResult can pass it the SSO result.
			ssoHandler = new SsoHandler(this, weiboAuth);
			ssoHandler.authorize(new WeiboLoginListener());
		} else {
			new LogoutAPI(weiboToken).logout(new WeiboLogoutListener(this));
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * WeChat's answer to authRequest: its token is the profile JSON.
	 */
	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			String profile = ((SendAuth.Resp) resp).token;
			try {
				JSONObject json = new JSONObject(profile);
				// openid is tried first, then unionid: {"unionid":"u1"} gives "u1", and a reply
				// with neither gives an empty string.
				userId = json.optString("openid", json.optString("unionid"));
			} catch (Exception e) {
				// An unparsable token leaves userId as it was; the profile is sent anyway.
				e.printStackTrace();
			}
			sendProfile(profile);
		} else {
			// Any error code other than ERR_OK shows the cancel toast.
			Toast.makeText(this, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Back twice within 2 s quits the app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// ResetLoginFlagTask clears exitPending after 2000 ms, so the second press must
				// come within that time.
				new Timer().schedule(new ResetLoginFlagTask(this), 2000);
			} else {
				// Every activity MyApplication tracks is finished, then this one.
				for (Activity activity : MyApplication.getInstance().getActivities()) {
					activity.finish();
				}
				finish();
			}
			// Back is consumed both times, so the default back action never runs here.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * QQ sign-in: the reply carries the openid, then the user info is asked for.
	 */
	private class QqLoginListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// The QQ reply is a JSON object; its openid becomes userId, and then the user info is
			// requested with the session's QQToken.
			userId = ((JSONObject) response).optString("openid");
			new UserInfo(LoginActivity.this, qqAuth.getQQToken()).getUserInfo(new QqUserInfoListener());
		}

		@Override
		public void onError(UiError e) {
			// errorDetail from the SDK is shown below the failure text.
			Toast.makeText(LoginActivity.this, getString(R.string.weibosdk_demo_toast_auth_failed)
					+ "\n" + e.errorDetail, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this, R.string.weibosdk_demo_toast_auth_canceled,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * QQ user info: the profile JSON goes on as message 1.
	 */
	private class QqUserInfoListener extends QqLoginListener {

		@Override
		public void onComplete(Object response) {
			// Inherits the error and cancel toasts of QqLoginListener; only completion differs,
			// sending the whole user info reply instead of reading openid.
			sendProfile(response.toString());
		}
	}

	/**
	 * Weibo sign-in: a valid token is stored and the user is looked up; the users/show JSON goes
	 * on as message 1, a failed lookup is shown by WeiboUserInfoListener.
	 */
	private class WeiboLoginListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// The token is parsed from the SSO result Bundle; an invalid one only shows the
			// failure toast.
			weiboToken = Oauth2AccessToken.parseAccessToken(values);
			if (weiboToken.isSessionValid()) {
				// Stored so the next Weibo tap finds a valid token and signs out instead.
				WeiboTokenStore.writeAccessToken(LoginActivity.this, weiboToken);
				userId = weiboToken.getUid();
				// users/show is asked for the account whose uid the token carries; the anonymous
				// listener replaces only onComplete.
				new UsersAPI(weiboToken).show(Long.parseLong(userId),
						new WeiboUserInfoListener(LoginActivity.this) {
							@Override
							public void onComplete(String response) {
								sendProfile(response);
							}
						});
			} else {
				Toast.makeText(LoginActivity.this, R.string.weibosdk_demo_toast_auth_failed,
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this, R.string.weibosdk_demo_toast_auth_canceled,
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(LoginActivity.this, getString(R.string.weibosdk_demo_toast_auth_failed)
					+ "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
