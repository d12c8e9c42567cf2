/*
 * Login screen offering Weibo, QQ and WeChat sign-in through their SDKs. The initViews, initData
 * and initListeners overrides find the three buttons, create the SDK clients and make this
 * activity their click handler. A Weibo click either authorizes through SSO or logs out, a QQ
 * click starts OEM login or logs out, and a WeChat click sends an auth request whose answer
 * arrives in onResp and is posted to LoginHandler. Listener classes in this package call back into
 * fetchQqUserInfo, checkQqSession, fetchWeiboUserInfo and the weiboToken field.
 */
package com.quatarex.jiutao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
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
import com.tencent.tauth.Tencent;
import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.utils.ToastUtil;
import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.WeiboTokenStore;

public class WXEntryActivity11 extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

	private IWXAPI wxApi;
	
	/**
	 * Built once and reused on every WeChat click; its scope and state are set in initData.
	 */
	final SendAuth.Req authRequest = new SendAuth.Req();
	
	private Tencent tencent;
	
	/**
	 * Static, so it outlives this activity and is shared by all instances; each initData run
	 * replaces it.
	 */
	public static QQAuth qqAuth;
	
	private UserInfo qqUserInfo;
	
	/**
	 * Created while the activity is constructed, so messages are handled on that thread's looper,
	 * the main thread for an activity.
	 */
	private Handler loginHandler = new LoginHandler(this);
	
	private ImageView weiboButton, qqButton, wechatButton;
	
	private SsoHandler ssoHandler;

	private WeiboAuth weiboAuth;
	
	/**
	 * Package-visible so WeiboLoginListener can store a parsed token here; fetchWeiboUserInfo
	 * reads it.
	 */
	Oauth2AccessToken weiboToken;
	
	private WeiboLogoutListener logoutListener = new WeiboLogoutListener(this);
	
	private RequestListener userInfoListener = new UserInfoRequestListener(
			this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Content view is set before super.onCreate, so anything the base class runs there can
		// already find these views.
		setContentView(R.layout.activity_wxentry);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		weiboButton = (ImageView) findViewById(R.id.activity_wxentry_weibo);
		qqButton = (ImageView) findViewById(R.id.activity_wxentry_qq);
		wechatButton = (ImageView) findViewById(R.id.activity_wxentry_wechat);
	}

	@Override
	protected void initData() {
		// Weibo client built from the app key, redirect address and requested permission scopes.
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,");

		String qqAppId = AppConfig.defaultCode;
		// Both QQ clients are keyed by the app id from AppConfig.
		qqAuth = QQAuth.createInstance(qqAppId, getApplicationContext());
		
		tencent = Tencent.createInstance(qqAppId, getApplicationContext());
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// Registers the app id with WeChat before any request is sent.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		authRequest.scope = "snsapi_userinfo";
		authRequest.state = "wechat_sdk_demo";
		
		// Lets the WeChat SDK dispatch a request or response carried by the launching intent to
		// onReq or onResp.
		wxApi.handleIntent(this.getIntent(), this);
		// An alert appears only when the launching intent carries a non-empty string extra under
		// this key.
		String authCode = this.getIntent().getStringExtra("test");
		
		if(!TextUtils.isEmpty(authCode)) {
			DialogUtil.showAlertDialog(this, authCode, "登录成功");
		}
	}

	@Override
	protected void initListeners() {
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a Weibo SSO flow needs the result; the handler exists once weiboLogin has started
		// authorization.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.activity_wxentry_weibo:
		{
			weiboLogin(); 
			}
			break;
		case R.id.activity_wxentry_qq:
		{
			qqLogin();
		}
			break;
		case R.id.activity_wxentry_wechat:
		{
			// WeChat's answer arrives in onResp.
			wxApi.sendReq(authRequest);
		}
			break;
		default:
			break;
		}
	}
	
	final void checkQqSession() {

		if (qqAuth != null) {
			qqAuth.isSessionValid();
		}
	}

	/**
	 * 获取qq用户信息
	 * 
	 */
	final void fetchQqUserInfo() {

		// Needs a live QQ session; without one a toast reports the authorization as revoked and
		// nothing is requested.
		if (qqAuth != null && qqAuth.isSessionValid()) {
			QqUserInfoListener qqInfoListener = new QqUserInfoListener(this);

			qqUserInfo = new UserInfo(this, qqAuth.getQQToken());
			// The reply goes to QqUserInfoListener through the SDK callback.
			qqUserInfo.getUserInfo(qqInfoListener);
		}
		else {
			ToastUtil.showToast(getApplicationContext(), "qq授权已注销", 2000);
		}
	}
	
	private void qqLogin() {
		// qqAuth comes from initData, so that has to have run; without a valid session OEM login
		// starts and OemLoginListener continues the flow on success.
		if (!qqAuth.isSessionValid()) {
			OemLoginListener loginListener = new OemLoginListener(this);
			tencent.loginWithOEM(this, "all", loginListener, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_ID", "xxxx");
		} else {
			// With a valid session the click logs out, then runs the info fetch and session check
			// against the new state.
			qqAuth.logout(this);
			fetchQqUserInfo();
			checkQqSession();
		}
	}

	/**
	 * 获取新浪微博用户信息
	 * 
	 */
	final void fetchWeiboUserInfo(boolean alreadyLogin) {
		// Expiry time in milliseconds, formatted in the default locale and time zone.
		String date = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new java.util.Date(
						weiboToken.getExpiresTime()));
		String message = String.format(
				getString(R.string.weibosdk_demo_token_to_string_format_1),
				weiboToken.getToken(), date);

		// When alreadyLogin is true, a note that the token already existed goes before the token
		// text.
		if (alreadyLogin) {
			message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
		}

		UsersAPI usersAPI = new UsersAPI(weiboToken);
		// Uid has to parse as a long or NumberFormatException is thrown; the reply goes to
		// userInfoListener.
		long uid = Long.parseLong(weiboToken.getUid());
		usersAPI.show(uid, userInfoListener);
	}

	
	private void weiboLogin() {
		// Reads the stored token. SSO authorization runs only when a stored token exists but its
		// session is no longer valid; every other case, including no stored token, takes the
		// logout branch.
		weiboToken = WeiboTokenStore.readAccessToken(this);
		if (weiboToken != null && !weiboToken.isSessionValid()) {
			
			ssoHandler = new SsoHandler(this, weiboAuth);
			ssoHandler.authorize(new WeiboLoginListener(
					this));
		} else {
			// Reads the stored token again rather than using weiboToken; the logout reply goes to
			// WeiboLogoutListener.
			LogoutAPI logoutAPI = new LogoutAPI(WeiboTokenStore.readAccessToken(this));

			logoutAPI.logout(logoutListener);
		}
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Every response is cast to SendAuth.Resp before the error code is checked, so other
		// response types throw here.
		String token = ((SendAuth.Resp) resp).token;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			{
				// Success is posted as message code 1 with the token as obj, which LoginHandler
				// shows in an alert.
				Message msg = new Message();
				msg.obj = token;
				//发送登录成功消息
				msg.what = 1;
				loginHandler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
	}
}
