package com.quatarex.jiutao.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSlidingTabStripTest {

	@Test
	public void stripFollowsThePagerAndATabClickSelectsItsPage() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(activity);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "T" + position;
			}
		});
		PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
		root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
		activity.setContentView(root);
		strip.setViewPager(pager);
		final int[] delegated = { -1 };
		strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				delegated[0] = position;
			}
		});
		strip.setnumStr(new String[] { "5", "6", "7" });
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("T0(5)", ((TextView) strip.tabsContainer.getChildAt(0)).getText().toString());
		assertTrue(strip.tabsContainer.getChildAt(0).isSelected());

		pager.setCurrentItem(2);
		assertTrue(strip.tabsContainer.getChildAt(2).isSelected());
		assertFalse(strip.tabsContainer.getChildAt(0).isSelected());
		assertEquals(2, delegated[0]);

		strip.tabsContainer.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(strip.tabsContainer.getChildAt(1).isSelected());
	}
}
