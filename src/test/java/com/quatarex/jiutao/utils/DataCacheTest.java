package com.quatarex.jiutao.utils;

import static org.junit.Assert.assertEquals;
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
}
