package com.quatarex.jiutao.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCacheTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void timedEntrySurvivesReadsUntilItsTimeIsUp() throws Exception {
		DataCache cache = DataCache.getInstance(dir.newFolder("cache"), 1000 * 1000, 100);
		cache.putObject("SortListInfo", "shoes", 1);
		assertEquals("shoes", cache.getObject("SortListInfo"));
		assertEquals("shoes", cache.getObject("SortListInfo"));
		Thread.sleep(1100);
		assertNull(cache.getObject("SortListInfo"));
	}

	@Test
	public void anEntryOverTheLimitAndARemovedOneNeitherHangNorPushOthersOut() throws Exception {
		DataCache cache = DataCache.getInstance(dir.newFolder("small"), 1000, 100);
		Thread.sleep(200); // the cache's folder scan is done
		Thread puts = new Thread(() -> {
			cache.putBytes("big", new byte[2000]);
			cache.remove("big");
			cache.putBytes("a", new byte[600]);
			cache.putBytes("b", new byte[300]);
		});
		puts.start();
		puts.join(5000);
		assertFalse(puts.isAlive());
		assertArrayEquals(new byte[600], cache.getBytes("a"));
		assertArrayEquals(new byte[300], cache.getBytes("b"));
	}
}
