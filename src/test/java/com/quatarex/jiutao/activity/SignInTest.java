/*
 * Drives the login screen through each sign-in button with a canned provider profile. After each
 * sign-in it checks where the app goes next, which uid and type it stores in MyApplication.prefs,
 * and which account the backend keeps. signedOut runs before every test and clears the stored uid
 * and type, all three canned profiles, the QQAuth session and the saved Weibo token, so no test
 * starts signed in. The private signIn helper holds the shared path: it waits for the splash to
 * hide rootLayout, clicks one button, waits for the login screen to finish, then reads the stored
 * account back through TestSupport.record.
 */
package com.quatarex.jiutao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.activity.setting.SettingActivity;
import com.quatarex.jiutao.backend.BackendStub;
import com.quatarex.jiutao.fragment.MainFragment;
import com.quatarex.jiutao.utils.WeiboTokenStore;
import com.quatarex.jiutao.wxapi.WXEntryActivity;
import com.quatarex.jiutao.wxapi.WXEntryActivity11;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in through the QQ, Weibo and WeChat stand-ins against the backend stand-in, and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private static BackendStub backend;

	@Before
	public void signedOut() throws Exception {
		backend = TestSupport.backend();
		MyApplication.prefs.remove("uid");
		MyApplication.prefs.remove("type");
		// The cancel test relies on this reset: it clicks QQ with Tencent.profile still null and
		// expects the auth-cancelled toast.
		Tencent.profile = WeiboAuth.profile = WXAPIFactory.profile = null;
		QQAuth.session = null;
		WeiboTokenStore.clearAccessToken(RuntimeEnvironment.getApplication());
	}

	@Test
	public void qqSignInFromTheLauncher() throws Exception {
		MainFragment main = TestSupport.launch();
		main.findViewById(R.id.test_d).performClick();
		// The profile is set after the launcher's click but before signIn builds the login screen
		// and clicks its QQ button. The test then expects type "1", and the profile's gender
		// stored as sex "2".
		Tencent.profile = "{\"openid\":\"qq-7\",\"nickname\":\"小Q\",\"gender\":\"女\",\"city\":\"深圳\"}";
		// getNextStartedActivity returns the intent that the launcher's click started; signIn
		// first asserts that it targets LoginActivity.
		JsonObject user = signIn(shadowOf(main).getNextStartedActivity(), R.id.login_qq, "qq-7", "1");
		assertEquals("小Q", user.get("nickname").getAsString());
		assertEquals("2", user.get("sex").getAsString());
	}

	@Test
	public void weiboAndWechatSignIn() throws Exception {
		WeiboAuth.profile = "{\"idstr\":\"5001\",\"name\":\"微博君\",\"gender\":\"m\",\"location\":\"广州\"}";
		// Weibo's idstr becomes the stored uid "5001" with type "2", and the profile's location
		// comes back as the account's city.
		assertEquals("广州", signIn(loginIntent(), R.id.login_weibo, "5001", "2").get("city").getAsString());
		// a WeChat account is kept under its unionid
		WXAPIFactory.profile = "{\"openid\":\"wx-o\",\"unionid\":\"wx-u\",\"nickname\":\"微信君\",\"sex\":\"1\"}";
		// The stored uid is the unionid "wx-u", not the openid, and the type is "3".
		assertEquals("微信君", signIn(loginIntent(), R.id.login_wechat, "wx-u", "3").get("nickname").getAsString());
	}

	@Test
	public void cancelledOrRefusedSignInLeavesTheUserSignedOut() throws Exception {
		// Built directly rather than through signIn, so nothing waits for the splash before the
		// clicks below.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent()).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		toastSays(login.getString(R.string.weibosdk_demo_toast_auth_canceled));
		// an account without ids: the backend answers res 0
		WXAPIFactory.profile = "{\"nickname\":\"无名\"}";
		login.findViewById(R.id.login_wechat).performClick();
		// A profile with no openid or unionid gets a refusal from the backend, so the
		// refused-response toast must become the latest one.
		toastSays(login.getString(R.string.response_false));
		// Neither failure stores a uid or starts another screen.
		assertNull(MyApplication.prefs.getString("uid"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void signOutFromSettings() throws Exception {
		// The account is stored before launch, so the launcher opens signed in.
		TestSupport.signIn("qq-7", "1");
		MainFragment main = TestSupport.launch();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
				new Intent(main, SettingActivity.class)).setup().get();
		// One click must clear both prefs keys, finish the settings screen and the launcher
		// beneath it, and start LoginActivity from the settings screen.
		setting.findViewById(R.id.logoutButton).performClick();
		assertNull(MyApplication.prefs.getString("uid"));
		assertNull(MyApplication.prefs.getString("type"));
		assertTrue(main.isFinishing() && setting.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void olderLoginScreenAsksWechatAndRevokesWeibo() throws Exception {
		// On this screen the WeChat button shows the returned profile JSON in an AlertDialog
		// instead of signing in, so no activity is started.
		WXEntryActivity11 old = Robolectric.buildActivity(WXEntryActivity11.class).setup().get();
		WXAPIFactory.profile = "{\"nickname\":\"微信君\"}";
		old.findViewById(R.id.activity_wxentry_wechat).performClick();
		// The dialog appears asynchronously, so the test waits for it before reading the message.
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("{\"nickname\":\"微信君\"}",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertNull(shadowOf(old).getNextStartedActivity());

		// A token with a uid and token is written first so the Weibo button has a session to
		// revoke; afterwards the stored token must no longer be valid.
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid("5001");
		token.setToken("t");
		WeiboTokenStore.writeAccessToken(old, token);
		old.findViewById(R.id.activity_wxentry_weibo).performClick();
		toastSays("新浪授权已注销");
		assertFalse(WeiboTokenStore.readAccessToken(old).isSessionValid());
	}

	@Test
	public void wechatCallbackShowsAnAppExtendMessage() {
		// Only EXTRA_EXT_INFO is supplied; creating the callback screen is enough to toast its
		// text.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent()
				.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "listing 42")).setup();
		assertEquals("listing 42", ShadowToast.getTextOfLatestToast());
	}

	private static Intent loginIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
	}

	/** Signs in from the splash on; returns the account the backend keeps. */
	private static JsonObject signIn(Intent intent, int button, String uid, String type) throws Exception {
		// The intent comes from the launcher or from loginIntent; either way it must target
		// LoginActivity.
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		// Clicks are made only after the splash has hidden rootLayout.
		TestSupport.idleUntil(() -> login.rootLayout.getVisibility() == View.GONE);
		login.findViewById(button).performClick();
		// The start intent and prefs are read only once the login screen is finishing, after the
		// backend has answered.
		TestSupport.idleUntil(() -> login.isFinishing());
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainFragment.class.getName(), main.getComponent().getClassName());
		// MainFragment must be started with the extra "login" set to "login".
		assertEquals("login", main.getStringExtra("login"));
		assertEquals(uid, MyApplication.prefs.getString("uid"));
		assertEquals(type, MyApplication.prefs.getString("type"));
		// Returns the users record whose uid matches, so callers can check the fields mapped from
		// the provider profile.
		return TestSupport.record("users", "uid", uid);
	}

	private static void toastSays(String text) throws Exception {
		// Polls until the latest toast has exactly this text; an earlier toast with other text
		// does not satisfy it.
		TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
