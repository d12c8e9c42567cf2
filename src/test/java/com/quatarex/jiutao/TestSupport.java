package com.quatarex.jiutao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quatarex.jiutao.backend.BackendStub;

/**
 * What the tests share: the backend stand-in, started once per class loader on a free loopback
 * port with the app pointed at it, and a wait that idles the main looper while AsyncTasks work.
 */
public final class TestSupport {

	private static BackendStub backend;

	private TestSupport() {
	}

	/** The running stand-in, reset to its shipped seed. */
	public static BackendStub backend() throws Exception {
		if (backend == null) {
			backend = BackendStub.start(0);
		}
		backend.useAsProxy();
		backend.reset();
		return backend;
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void idleUntil(Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
