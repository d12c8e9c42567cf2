/*
 * Gives the Robolectric tests one shared BackendStub and the steps they chain. backend() starts
 * the stub once, repoints the app at it and resets its data before each test. signIn then writes
 * the account into MyApplication.prefs, launch or open builds a screen, idleUntil pumps the main
 * looper until background work has landed, and started or open read which screen was asked for
 * next. record reads the stub's data directly, so backend() must have run first in the same class
 * loader.
 */
package com.quatarex.jiutao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quatarex.jiutao.backend.BackendStub;
import com.quatarex.jiutao.fragment.MainFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the backend stand-in, started once per class loader on a free loopback
 * port with the app pointed at it, a wait that idles the main looper while AsyncTasks work, and
 * the steps several tests take the same way (launch, sign in, open the next screen, a fix).
 */
public final class TestSupport {

	/**
	 * Shared by every test class in the class loader; null until the first backend() call, and
	 * read directly by record().
	 */
	private static BackendStub backend;

	private TestSupport() {
	}

	/** The running stand-in, reset to its shipped seed. */
	public static BackendStub backend() throws Exception {
		if (backend == null) {
			backend = BackendStub.start(0);
		}
		// Repointed and reset on every call, not only the first, so each test starts from the seed
		// data with requests routed to the stub even if an earlier test changed the proxy
		// settings.
		backend.useAsProxy();
		backend.reset();
		return backend;
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void idleUntil(Condition condition) throws Exception {
		// Deadline on the wall clock; the condition is tested before each pass, so one already
		// true returns at once without idling the looper.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// Gives AsyncTask worker threads real time to finish their requests between looper
			// passes.
			Thread.sleep(20);
		}
	}

	/** The launcher past its splash, started with the given intent (its tabs answer only then). */
	public static MainFragment launch(Intent intent) throws Exception {
		final MainFragment main = Robolectric.buildActivity(MainFragment.class, intent).setup().get();
		// The add tab gets its click listener only once the splash has passed, so that marks the
		// launcher as ready.
		idleUntil(() -> main.findViewById(R.id.add).hasOnClickListeners());
		return main;
	}

	public static MainFragment launch() throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), MainFragment.class));
	}

	/** Signed in as the app keeps it: the account's uid and its type. */
	public static void signIn(String uid, String type) {
		// Only these two keys are written; each test class passes its own account type.
		MyApplication.prefs.putString("uid", uid);
		MyApplication.prefs.putString("type", type);
	}

	/** The screen the activity started last, which must be of the given class, built and shown. */
	public static <T extends Activity> T open(Class<T> type, Activity from) {
		// Consumes the activity's next started intent, so a second open from the same activity
		// reads the one after it.
		Intent sent = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(sent.getComponent().getClassName())) {
			throw new AssertionError("started " + sent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, sent).setup().get();
	}

	/** The next started activity of the given class (or action), skipping others. */
	public static Intent started(String what) {
		Intent i;
		// Drains the application's queue of started intents and discards each one that does not
		// match, so a later call cannot see them.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// An implicit intent such as a phone call has no component, hence the null check
			// before the class name.
			if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		throw new AssertionError("not started: " + what);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The fix the location stand-in hands out from now on (null: none). */
	public static void locate(String lat, String lon, String city) {
		// One system property per coordinate and city; a null value clears its property instead of
		// setting it.
		String[] keys = { LocationClient.LAT, LocationClient.LON, LocationClient.CITY }, values = { lat, lon, city };
		for (int i = 0; i < 3; i++) {
			if (values[i] == null) {
				System.clearProperty(keys[i]);
			} else {
				System.setProperty(keys[i], values[i]);
			}
		}
	}

	/** The stand-in's record in the given list whose key holds the value, or null. */
	public static JsonObject record(String list, String key, String value) {
		// First match in array order wins; value must not be null.
		for (JsonElement e : backend.data().getAsJsonArray(list)) {
			if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
