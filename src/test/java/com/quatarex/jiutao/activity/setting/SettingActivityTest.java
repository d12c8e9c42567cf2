/*
 * Walks from the my page into settings and onward. It checks that a profile edit reaches the
 * backend and shows again, that About loads its page in a WebView, and that the share row hands
 * the app to ShareSDK. openSettings goes through MyActivityTest.openMyPage and the action bar's
 * settings button. open clicks a view, then lets TestSupport.open build the screen that the click
 * started from the given activity. setUp resets the backend before each test, so seed_seller_1
 * starts unedited.
 */
package com.quatarex.jiutao.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.JsonObject;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.activity.MyActivity;
import com.quatarex.jiutao.activity.MyActivityTest;
import com.quatarex.jiutao.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from the my page: edit the profile, the About page, share the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private BackendStub backend;

	@Before
	public void setUp() throws Exception {
		backend = TestSupport.backend();
	}

	/**
	 * Generic over the screen class, so callers get the concrete activity back without a cast.
	 */
	private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		return TestSupport.open(screen, from);
	}

	private static SettingActivity openSettings() throws Exception {
		MyActivity my = MyActivityTest.openMyPage();
		my.getSupportActionBar().getCustomView().findViewById(R.id.settings).performClick();
		return TestSupport.open(SettingActivity.class, my);
	}

	/**
	 * Read afresh on each call, so it reflects the backend after the save.
	 */
	private static JsonObject seller() {
		return TestSupport.record("users", "uid", "seed_seller_1");
	}

	@Test
	public void theProfileIsEditedAndShownAgain() throws Exception {
		SettingActivity settings = openSettings();
		// The form opens filled from the seeded seller: the nickname, and qq 10001.
		final PersonEditActivity edit = open(settings, R.id.profileLayout, PersonEditActivity.class);
		assertEquals("小林", ((android.widget.TextView) edit.findViewById(R.id.nicknameView)).getText().toString());
		assertEquals("10001", edit.qqEdit.getText().toString());
		edit.qqEdit.setText("123456");
		edit.mobileEdit.setText("13912345678");
		edit.addressEdit.setText("宝安区西乡");
		// right_button saves the form. The screen finishes after the backend answers, with the qq
		// and address fields landing in the record's qq and pay_address.
		edit.findViewById(R.id.right_button).performClick();
		TestSupport.idleUntil(() -> edit.isFinishing());
		assertEquals("123456", seller().get("qq").getAsString());
		assertEquals("宝安区西乡", seller().get("pay_address").getAsString());
		// the my page reloads the profile
		TestSupport.idleUntil(() -> MyApplication.prefs.getString("personinfo").contains("123456"));

		// Reopening from the same settings screen shows that the form reads the reloaded profile,
		// including the mobile number, which is not checked in the record.
		PersonEditActivity again = open(settings, R.id.profileLayout, PersonEditActivity.class);
		assertEquals("123456", again.qqEdit.getText().toString());
		assertEquals("13912345678", again.mobileEdit.getText().toString());
		assertEquals("宝安区西乡", again.addressEdit.getText().toString());
	}

	@Test
	public void aboutShowsTheAboutPageAndShareSharesTheApp() throws Exception {
		SettingActivity settings = openSettings();
		AboutActivity about = open(settings, R.id.setting_about_layout, AboutActivity.class);
		WebView web = (WebView) about.findViewById(R.id.webView);
		// getLastLoadedUrl is Robolectric's record of the URL given to loadUrl.
		assertEquals("http://app.secondhand.example/app/About/index", shadowOf(web).getLastLoadedUrl());

		// Cleared first, so the assertion sees only the share made by this click.
		ShareSDK.lastShare = null;
		settings.findViewById(R.id.setting_share_layout).performClick();
		// The share is checked only for containing the text 旧淘 somewhere in its map.
		assertTrue(ShareSDK.lastShare.toMap().toString().contains("旧淘"));
	}
}
