package com.quatarex.jiutao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.quatarex.jiutao.MainActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.activity.FindActivity;
import com.quatarex.jiutao.activity.HomeActivity;
import com.quatarex.jiutao.activity.LoginActivity;
import com.quatarex.jiutao.activity.MyActivity;
import com.quatarex.jiutao.activity.ReleaseActivity;
import com.quatarex.jiutao.activity.SortActivity;
import com.quatarex.jiutao.backend.BackendStub;
import com.quatarex.jiutao.update.DownloadService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start: the launcher's splash, its tabs, the update, and the older tab shell. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
	private BackendStub backend;

	@Before
	public void setUp() throws Exception {
		backend = TestSupport.backend();
	}

	private MainFragment launch() throws Exception {
		final MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.splash_layout).getVisibility());
		TestSupport.idleUntil(() -> main.findViewById(R.id.splash_layout).getVisibility() == View.GONE);
		return main;
	}

	private Class<?> tap(MainFragment main, int tab) throws Exception {
		main.findViewById(tab).performClick();
		return Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashThenHomeAndEachTabOpensItsScreen() throws Exception {
		MainFragment main = launch();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
		assertEquals(main.getResources().getColor(R.color.blue),
				((android.widget.TextView) main.findViewById(R.id.home_page_text)).getCurrentTextColor());

		main.findViewById(R.id.test_b).performClick();
		main.getFragmentManager().executePendingTransactions();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof SortFragment
				|| !main.getFragmentManager().findFragmentById(R.id.container).isVisible());

		MyApplication.prefs.putString("uid", "");
		assertEquals(LoginActivity.class, tap(main, R.id.test_c));
		assertEquals(LoginActivity.class, tap(main, R.id.test_d));
		assertEquals(LoginActivity.class, tap(main, R.id.add));
		MyApplication.prefs.putString("uid", "u1");
		assertEquals(ReleaseActivity.class, tap(main, R.id.test_c));
		assertEquals(MyActivity.class, tap(main, R.id.test_d));
		assertEquals(FindActivity.class, tap(main, R.id.add));
	}

	/** The launcher with the stand-in offering version 2.0, its update dialog up, the download service bindable. */
	private MainFragment updateDialog() throws Exception {
		JsonObject data = backend.data();
		data.getAsJsonObject("app").addProperty("version", "2.0");
		backend.load(data.toString());
		MainFragment main = launch();
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		Application app = RuntimeEnvironment.getApplication();
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.get().onBind(null));
		return main;
	}

	@Test
	public void aNewerVersionBringsTheUpdateDialogAndTheDownloadWritesTheApk() throws Exception {
		MainFragment main = updateDialog();
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.download).performClick();
		File apk = new File(main.getCacheDir(), "zhaoyou/jiutao.apk");
		TestSupport.idleUntil(() -> apk.length() > 0 && shadowOf(app).getNextStartedActivity() != null);
		assertTrue(apk.length() > 0);
	}

	@Test
	public void aDownloadThatFailsEndsItsProgressNotification() throws Exception {
		updateDialog();
		JsonObject data = backend.data();
		data.getAsJsonObject("app").addProperty("apk", "jiutao-2.0.apk");
		backend.load(data.toString());
		NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.download).performClick();
		TestSupport.idleUntil(() -> shadowOf(notes).size() == 0 && !MyApplication.getInstance().isInitialized());
	}

	@Test
	public void mainActivityCarriesTheFiveScreens() {
		MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = shell.getTabHost();
		Class<?>[] screens = { HomeActivity.class, SortActivity.class, ReleaseActivity.class, FindActivity.class,
				MyActivity.class };
		String[] tags = { "A_TAB", "B_TAB", "C_TAB", "D_TAB", "MORE_TAB" };
		for (int i = 0; i < 5; i++) {
			Intent content = shadowOf(shadowOf(tabs).getSpecByTag(tags[i])).getContentAsIntent();
			assertNotNull(content);
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
		}
		// my opens its screen on each tap, and the tab shown keeps its button checked
		for (int i = 0; i < 2; i++) {
			shell.findViewById(R.id.tab_btn_my).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(MyActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(((RadioButton) shell.findViewById(R.id.tab_btn_home)).isChecked());
	}
}
