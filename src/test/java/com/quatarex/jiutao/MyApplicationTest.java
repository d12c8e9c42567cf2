package com.quatarex.jiutao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@After
	public void clearFix() {
		System.clearProperty(LocationClient.LAT);
		System.clearProperty(LocationClient.LON);
		System.clearProperty(LocationClient.CITY);
	}

	@Test
	public void startsFromTheManifestWithPrefsImagesAndLocation() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertEquals(app, MyApplication.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals("22.541045", MyApplication.prefs.getString("lat"));
		assertEquals("113.913741", MyApplication.prefs.getString("lon"));

		// the registered listener stores a fix even before any screen shows the city
		System.setProperty(LocationClient.LAT, "23.12");
		System.setProperty(LocationClient.LON, "113.26");
		System.setProperty(LocationClient.CITY, "广州");
		app.locationClient.start();
		TestSupport.idleUntil(() -> "广州".equals(MyApplication.prefs.getString("home_city")));
		assertEquals("23.12", MyApplication.prefs.getString("lat"));
		assertEquals("113.26", MyApplication.prefs.getString("lon"));
	}

	@Test
	public void pinnedIdsKeepTheirNumbers() {
		assertEquals(2131034132, R.id.home);
		assertEquals(2131034571, R.id.xlistview_header_time);
		assertEquals(2130903100, R.layout.list_item_release);
		assertEquals(2131427464, R.style.global_progress_dialog);
	}
}
