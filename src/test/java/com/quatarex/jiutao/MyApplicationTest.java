/*
 * Checks under Robolectric that the app's preferences hold a default latitude and longitude when
 * no location is known. Also checks that two resource ids keep fixed numeric values.
 */
package com.quatarex.jiutao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void withoutAFixTheNearbyPagesUseADefaultLocation() {
		assertEquals("22.541045", MyApplication.prefs.getString("lat"));
		assertEquals("113.913741", MyApplication.prefs.getString("lon"));
	}

	@Test
	public void pinnedIdsKeepTheirNumbers() {
		assertEquals(2131034132, R.id.home);
		assertEquals(2130903100, R.layout.list_item_release);
	}
}
