/*
 * Exercises the home tab's two pages, NewsFragment (latest) and RecommendFragment (nearby),
 * together with the city, location and search buttons. The backend is loaded with generated
 * listings: listings(n) rewrites the seed, launch and paged wait until both page fragments are
 * attached, and page finds a fragment by class in the support FragmentManager. Paging state is
 * read from NewsFragment's topId and bottomId and from the static newsList and recommendList.
 * setUp resets the backend and clears MyApplication.lastLocation, and clearFix removes any
 * location fix after each test.
 */
package com.quatarex.jiutao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.activity.BiddingDetail;
import com.quatarex.jiutao.activity.Detail;
import com.quatarex.jiutao.activity.HomeActivity;
import com.quatarex.jiutao.activity.SearchActivity;
import com.quatarex.jiutao.backend.BackendStub;
import com.quatarex.jiutao.city.CityActivity;
import com.quatarex.jiutao.utils.PrefsHelper;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The home tab: latest and nearby pages, city, location and search, started from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	private BackendStub backend;

	@Before
	public void setUp() throws Exception {
		backend = TestSupport.backend();
		// Starts null, so locationFixShowsAndStoresTheCity can tell that a home screen set it.
		MyApplication.lastLocation = null;
	}

	@After
	public void clearFix() {
		// Passing nulls removes the fix that TestSupport.locate set.
		TestSupport.locate(null, null, null);
	}

	/** The stand-in holds n fresh listings, ids 1..n, n the newest; id 2 is an auction. */
	private void listings(int n) throws Exception {
		// Starts from the shipped seed, so every other table stays as seeded.
		JsonObject seed = JsonParser.parseString(BackendStub.shippedSeed()).getAsJsonObject();
		JsonArray shipped = seed.getAsJsonArray("listings"), out = new JsonArray();
		for (int i = 1; i <= n; i++) {
			// Listing 0 is copied for ordinary rows and listing 3 for the auction at id 2;
			// deepCopy keeps each copy separate from the seed and from the others.
			JsonObject l = shipped.get(i == 2 ? 3 : 0).getAsJsonObject().deepCopy();
			l.addProperty("id", i);
			// With n = 13, id 13 is 0 hours old and id 1 is 12, so higher ids are newer.
			l.addProperty("age_hours", n - i);
			l.addProperty("content", "L" + i);
			out.add(l);
		}
		seed.add("listings", out);
		backend.load(seed.toString());
	}

	/** The launcher, once its splash is gone and the home tab shows both pages. */
	private MainFragment launch() throws Exception {
		return paged(TestSupport.launch());
	}

	private static <A extends FragmentActivity> A paged(final A a) throws Exception {
		TestSupport.idleUntil(() -> page(a, NewsFragment.class) != null && page(a, RecommendFragment.class) != null);
		return a;
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
		// getFragments may be null before any fragment is added; returning null lets idleUntil
		// keep polling.
		if (a.getSupportFragmentManager().getFragments() == null) {
			return null;
		}
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// The first fragment of the class is returned.
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		return null;
	}

	@Test
	public void latestShowsFirstPageThenOlderThenNewer() throws Exception {
		listings(13);
		final NewsFragment news = page(launch(), NewsFragment.class);
		TestSupport.idleUntil(() -> news.adapter != null);
		// The first page holds 10 of the 13 listings, newest first, so L13 is on top.
		assertEquals(10, NewsFragment.newsList.size());
		assertEquals("L13", TestSupport.text(news.adapter.getView(0, null, news.listView), R.id.content));

		// The next page brings ids 3 down to 1, so bottomId becomes "1" and the adapter holds 13
		// rows.
		news.onLoadMore();
		TestSupport.idleUntil(() -> "1".equals(news.bottomId));
		assertEquals(13, news.adapter.getCount());
		// Loading past id 1 gets nothing and shows the end-of-list toast.
		news.onLoadMore();
		TestSupport.idleUntil(() -> "已经到底啦!".equals(ShadowToast.getTextOfLatestToast()));

		listings(14);
		// With 14 listings, a pull to refresh moves topId to "14" and adds one row on top.
		news.onRefresh();
		TestSupport.idleUntil(() -> "14".equals(news.topId));
		assertEquals(14, news.adapter.getCount());
		assertEquals("L14", TestSupport.text(news.adapter.getView(0, null, news.listView), R.id.content));
	}

	@Test
	public void emptyPagesShowTheEmptyLayout() throws Exception {
		// With no listings, both pages finish their first load and must show emptyLayout.
		listings(0);
		// HomeActivity is checked directly; paged waits for both page fragments as it does for the
		// launcher.
		HomeActivity home = paged(Robolectric.buildActivity(HomeActivity.class).setup().get());
		final NewsFragment news = page(home, NewsFragment.class);
		final RecommendFragment near = page(home, RecommendFragment.class);
		TestSupport.idleUntil(() -> !news.firstLoad && !near.firstLoad);
		assertEquals(View.VISIBLE, news.emptyLayout.getVisibility());
		assertEquals(View.VISIBLE, near.emptyLayout.getVisibility());
	}

	@Test
	public void nearbyPullThatBringsRowsHidesTheEmptyNotice() throws Exception {
		listings(0);
		final RecommendFragment near = page(launch(), RecommendFragment.class);
		// The empty notice shows first; after two listings arrive, a refresh must hide it.
		TestSupport.idleUntil(() -> near.emptyLayout.getVisibility() == View.VISIBLE);
		listings(2);
		near.onRefresh();
		TestSupport.idleUntil(() -> near.adapter != null);
		assertEquals(View.GONE, near.emptyLayout.getVisibility());
	}

	@Test
	public void rowsOpenTheListingAndToggleTheLike() throws Exception {
		listings(3);
		MyApplication.prefs.putString("uid", "seed_seller_1");
		final NewsFragment news = page(launch(), NewsFragment.class);
		TestSupport.idleUntil(() -> news.adapter != null);
		// Clears starts recorded during launch, so the next read is the click's own.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		// the list's own click passes the index in newsList (the header counts as position 0)
		news.listView.performItemClick(null, 2, 2);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Detail.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("position", -1));
		// the auction (id 2, row 1) opens its bidding page
		news.adapter.getView(1, null, news.listView).findViewById(R.id.bid_layout).performClick();
		opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BiddingDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("2", NewsFragment.newsList.get(opened.getIntExtra("position", -1)).getId());

		final View row = news.adapter.getView(0, null, news.listView);
		row.findViewById(R.id.point_like_layout).performClick();
		// The first like sets the count and collect_id to 1; the second sets both back to 0. The
		// count view's id is used as it stands.
		TestSupport.idleUntil(() -> "1".equals(TestSupport.text(row, R.id.point_like_countpoint_like_count)));
		assertEquals("1", NewsFragment.newsList.get(0).getCollect_id());
		row.findViewById(R.id.point_like_layout).performClick();
		TestSupport.idleUntil(() -> "0".equals(TestSupport.text(row, R.id.point_like_countpoint_like_count)));
		assertEquals("0", NewsFragment.newsList.get(0).getCollect_id());
	}

	@Test
	public void nearbyReloadsFromTheFirstPageAndShowsTheLastLoadTime() throws Exception {
		listings(13);
		final RecommendFragment near = page(launch(), RecommendFragment.class);
		TestSupport.idleUntil(() -> near.adapter != null);
		near.onLoadMore();
		TestSupport.idleUntil(() -> RecommendFragment.recommendList.size() == 13);

		// Three hours before now, stored as the last nearby refresh; the header must show it
		// formatted by MyApplication.prettyTime.
		long before = System.currentTimeMillis() - 3 * 3600 * 1000L;
		PrefsHelper.putLong("remrefreshtime", before);
		near.onRefresh();
		// Refresh reloads from the first page, so recommendList drops from 13 back to 10.
		TestSupport.idleUntil(() -> RecommendFragment.recommendList.size() == 10);
		TextView time = (TextView) near.listView.findViewById(R.id.xlistview_header_time);
		assertEquals(MyApplication.prettyTime.format(new Date(before)), time.getText().toString());
		near.onLoadMore();
		TestSupport.idleUntil(() -> RecommendFragment.recommendList.size() == 13);

		// Message 0 on the fragment's handler also reloads the first page, like a refresh.
		near.handler.sendEmptyMessage(0);
		TestSupport.idleUntil(() -> RecommendFragment.recommendList.size() == 10);
		near.onLoadMore();
		TestSupport.idleUntil(() -> RecommendFragment.recommendList.size() == 13);
	}

	@Test
	public void cityButtonReturnsTheChosenCityAndSearchOpens() throws Exception {
		listings(1);
		MainFragment main = launch();
		// item1 starts CityActivity for a result.
		main.findViewById(R.id.item1).performClick();
		IntentForResult toCity = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CityActivity.class.getName(), toCity.intent.getComponent().getClassName());
		CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity.intent).setup().get();
		ListView cities = (ListView) city.findViewById(R.id.city_list);
		// Picking list position 2 must yield the city that is then shown and stored as home_city.
		cities.performItemClick(null, 2, 2);
		// The city screen's result code and intent are handed to the launcher through
		// receiveResult.
		shadowOf(main).receiveResult(toCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("广州", ((TextView) main.findViewById(R.id.city)).getText().toString());
		assertEquals("广州", MyApplication.prefs.getString("home_city"));

		// item3 opens SearchActivity.
		main.findViewById(R.id.item3).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void locationFixShowsAndStoresTheCity() throws Exception {
		listings(1);
		// The fix is set before launch; its latitude, longitude and city are expected back as
		// prefs strings.
		TestSupport.locate("22.55", "113.95", "深圳市");
		final MainFragment main = launch();
		TestSupport.idleUntil(() -> "深圳市".equals(((TextView) main.findViewById(R.id.city)).getText().toString()));
		assertEquals("深圳市", MyApplication.prefs.getString("home_city"));
		assertEquals("22.55", MyApplication.prefs.getString("lat"));
		assertEquals("113.95", MyApplication.prefs.getString("lon"));

		// another home screen keeps the fix it found
		clearFix();
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertNotNull(MyApplication.lastLocation);
	}
}
