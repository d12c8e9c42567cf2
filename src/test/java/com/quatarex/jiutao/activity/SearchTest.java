/*
 * Robolectric tests of the search flow, starting from the launcher's categories tab, test_b.
 * Category rows and keyword picks start SearchActivity with a SORT_POSITION_KEY extra; its four
 * result tabs are separate Fragment classes whose lists load in the background, so listOf and
 * titles poll until the wanted fragment has a view and its ListView an adapter. TimeFragment's
 * list is recommend_listview and the other three use fragment_city_list_view. Filter and category
 * choices pass back through activity results and are saved in MyApplication.prefs, and the
 * filtered results follow them.
 */
package com.quatarex.jiutao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.city.CityActivity;
import com.quatarex.jiutao.fragment.AscPriceFragment;
import com.quatarex.jiutao.fragment.DescPriceFragment;
import com.quatarex.jiutao.fragment.DistanceFragment;
import com.quatarex.jiutao.fragment.MainFragment;
import com.quatarex.jiutao.fragment.TimeFragment;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Categories, keyword search, results in four orders, the filter and the category list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Set by openCategories, so tests that click launcher rows call it first.
	 */
	private MainFragment main;

	@Before
	public void setUp() throws Exception {
		// Only installs the stub backend; its seeded listings supply every title asserted below.
		TestSupport.backend();
	}

	/** The launcher, past its splash, on its categories tab. */
	private void openCategories() throws Exception {
		main = TestSupport.launch();
		main.findViewById(R.id.test_b).performClick();
		// Commits the tab switch now so the category rows can be found.
		main.getFragmentManager().executePendingTransactions();
	}

	private static void tapRow(ListView list, int position) {
		// Passes a newly built row view, with position and id both equal to position, so listeners
		// that read the id get the row index.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The list of one results tab, once that tab is shown. */
	private static ListView listOf(Activity search, Class<? extends Fragment> tab) throws Exception {
		// One-element array so the lambda can hand the found list out.
		final ListView[] list = new ListView[1];
		TestSupport.idleUntil(() -> {
			for (Fragment f : search.getFragmentManager().getFragments()) {
				if (tab.isInstance(f) && f.getView() != null) {
					list[0] = (ListView) f.getView().findViewById(tab == TimeFragment.class
							? R.id.recommend_listview : R.id.fragment_city_list_view);
				}
			}
			return list[0] != null;
		});
		return list[0];
	}

	/** The titles the tab's list shows once its task is back. */
	private static List<String> titles(Activity search, Class<? extends Fragment> tab) throws Exception {
		ListView list = listOf(search, tab);
		// An adapter shows that the tab's load has returned; its items are ReleaseInfo records.
		TestSupport.idleUntil(() -> list.getAdapter() != null);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((ReleaseInfo) list.getAdapter().getItem(i)).getTitle());
		}
		return out;
	}

	@Test
	public void categoryRowsListTheirListingsInFourOrdersAndOpenThem() throws Exception {
		openCategories();
		// sort_row1 starts the keyword screen, not results.
		main.findViewById(R.id.sort_row1).performClick();
		assertEquals(EditSearchActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// sort_row7 starts results for sort position 3.
		main.findViewById(R.id.sort_row7).performClick();
		SearchActivity search = TestSupport.open(SearchActivity.class, main);
		assertEquals(3, search.getIntent().getIntExtra(AppConfig.SORT_POSITION_KEY, -1));

		// Category 3's two listings in time order; the price button gives ascending on its first
		// click and descending on its second, and distance shows the reverse order too.
		List<String> phones = Arrays.asList("佳能单反相机 套机", "iPhone 8 64G 九成新");
		assertEquals(phones, titles(search, TimeFragment.class));
		search.findViewById(R.id.btn_price_tab).performClick();
		assertEquals(phones, titles(search, AscPriceFragment.class));
		search.findViewById(R.id.btn_price_tab).performClick();
		assertEquals(Arrays.asList(phones.get(1), phones.get(0)), titles(search, DescPriceFragment.class));
		search.findViewById(R.id.btn_dis_tab).performClick();
		assertEquals(Arrays.asList(phones.get(1), phones.get(0)), titles(search, DistanceFragment.class));

		ListView list = listOf(search, TimeFragment.class);
		// Row 0 is listing 6, which opens the bidding detail; row 1 opens the plain detail.
		list.getAdapter().getView(0, null, list).performClick();
		Intent bidding = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonBiddingDetail.class.getName(), bidding.getComponent().getClassName());
		assertEquals("6", bidding.getStringExtra("person_position"));
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(PersonDetail.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyResultsTabKeepsItsCategoryWhenTheScreenIsRecreated() throws Exception {
		openCategories();
		main.findViewById(R.id.sort_row7).performClick();
		// Built into a controller so recreate() can be used; the three clicks visit ascending,
		// descending and distance so all four tab fragments exist first.
		ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		for (int tab : new int[] { R.id.btn_price_tab, R.id.btn_price_tab, R.id.btn_dis_tab }) {
			screen.get().findViewById(tab).performClick();
		}
		SearchActivity again = screen.recreate().get();
		List<String> phones = Arrays.asList("佳能单反相机 套机", "iPhone 8 64G 九成新");
		List<String> down = Arrays.asList(phones.get(1), phones.get(0));
		// The restored fragments must each reload category 3 in their own order, and four distinct
		// classes prove every tab came back.
		List<Fragment> tabs = again.getFragmentManager().getFragments();
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		for (Fragment tab : tabs) {
			kinds.add(tab.getClass());
			ListView list = (ListView) tab.getView().findViewById(tab instanceof TimeFragment
					? R.id.recommend_listview : R.id.fragment_city_list_view);
			TestSupport.idleUntil(() -> list.getAdapter() != null);
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				shown.add(((ReleaseInfo) list.getAdapter().getItem(i)).getTitle());
			}
			boolean byTimeOrUp = tab instanceof TimeFragment || tab instanceof AscPriceFragment;
			assertEquals(tab.getClass().getSimpleName(), byTimeOrUp ? phones : down, shown);
		}
		assertEquals(4, kinds.size());
	}

	@Test
	public void keywordSuggestsListingsAndANewWordWithNoMatchShowsTheEmptyView() throws Exception {
		openCategories();
		main.findViewById(R.id.sort_row1).performClick();
		EditSearchActivity edit = TestSupport.open(EditSearchActivity.class, main);
		((EditText) edit.findViewById(R.id.edit_input)).setText("三体");
		// Typing starts the suggestion load; searchAdapter is set once it returns, and the history
		// panel is hidden.
		TestSupport.idleUntil(() -> edit.searchAdapter != null);
		assertEquals(View.GONE, edit.historyLayout.getVisibility());
		// The first suggestion for this word opens results for sort position 9 with that one
		// listing.
		tapRow(edit.resultList, 0);
		SearchActivity search = TestSupport.open(SearchActivity.class, edit);
		assertEquals(9, search.getIntent().getIntExtra(AppConfig.SORT_POSITION_KEY, -1));
		assertEquals(Arrays.asList("三体 全套三册"), titles(search, TimeFragment.class));

		// from the results screen the pick comes back as result 2 with its category
		search.findViewById(R.id.top_search_edt_group).performClick();
		// peek leaves the request queued for TestSupport.open while keeping its intent for the
		// receiveResult below.
		Intent asked = shadowOf(search).peekNextStartedActivityForResult().intent;
		EditSearchActivity again = TestSupport.open(EditSearchActivity.class, search);
		((EditText) again.findViewById(R.id.edit_input)).setText("相机");
		TestSupport.idleUntil(() -> again.searchAdapter != null);
		tapRow(again.resultList, 0);
		// Opened for a result, the keyword screen finishes with result 2 and search starts the
		// results screen itself, here for position 303.
		assertEquals(2, shadowOf(again).getResultCode());
		shadowOf(search).receiveResult(asked, 2, shadowOf(again).getResultIntent());
		SearchActivity camera = TestSupport.open(SearchActivity.class, search);
		assertEquals(303, camera.getIntent().getIntExtra(AppConfig.SORT_POSITION_KEY, -1));

		// a word with no suggestion brings the hint back; searching it lists nothing
		main.findViewById(R.id.sort_row1).performClick();
		EditSearchActivity other = TestSupport.open(EditSearchActivity.class, main);
		((EditText) other.findViewById(R.id.edit_input)).setText("相机");
		// Suggestions must load once first, so the switch to a word with none shows the history
		// layout again.
		TestSupport.idleUntil(() -> other.searchAdapter != null);
		((EditText) other.findViewById(R.id.edit_input)).setText("没有这个");
		TestSupport.idleUntil(() -> other.historyLayout.getVisibility() == View.VISIBLE);
		// cancelButton searches the typed word; the results screen then shows content_null_show
		// once its empty load is back.
		other.cancelButton.performClick();
		SearchActivity none = TestSupport.open(SearchActivity.class, other);
		View empty = listOf(none, TimeFragment.class).getRootView().findViewById(R.id.content_null_show);
		TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
	}

	@Test
	public void filterStoresItsChoicesAndTheResultsReloadFiltered() throws Exception {
		openCategories();
		main.findViewById(R.id.sort_row6).performClick();
		SearchActivity search = TestSupport.open(SearchActivity.class, main);
		search.findViewById(R.id.top_search_filter_txt).performClick();
		Intent asked = shadowOf(search).peekNextStartedActivityForResult().intent;
		FilterActivity filter = TestSupport.open(FilterActivity.class, search);
		// Untouched filter fields show their default labels.
		for (int id : new int[] { R.id.pricetxt, R.id.usagetxt, R.id.tradetxt }) {
			assertEquals("不限", ((TextView) filter.findViewById(id)).getText().toString());
		}
		assertEquals("全部", ((TextView) filter.findViewById(R.id.sorttxt)).getText().toString());

		filter.findViewById(R.id.citylayout).performClick();
		Intent city = shadowOf(filter).getNextStartedActivityForResult().intent;
		assertEquals(CityActivity.class.getName(), city.getComponent().getClassName());
		// CityActivity answers with result 1 and the home_city extra.
		shadowOf(filter).receiveResult(city, 1, new Intent().putExtra("home_city", "深圳"));
		filter.findViewById(R.id.pricelayout).performClick();
		Intent priceAsked = shadowOf(filter).peekNextStartedActivityForResult().intent;
		PriceFilterActivity price = TestSupport.open(PriceFilterActivity.class, filter);
		// Row 4 of the price list; more_share confirms with result 3, which is handed back to the
		// filter.
		tapRow((ListView) price.findViewById(R.id.price_filter_listview), 4);
		price.findViewById(R.id.more_share).performClick();
		assertEquals(3, shadowOf(price).getResultCode());
		shadowOf(filter).receiveResult(priceAsked, 3, shadowOf(price).getResultIntent());
		filter.findViewById(R.id.usageLayout).performClick();
		// The usage and trade dialogs each close on one choice.
		ShadowDialog.getLatestDialog().findViewById(R.id.exchange).performClick();
		filter.findViewById(R.id.tradeLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sale).performClick();
		filter.findViewById(R.id.exchange_button).performClick();

		// exchange_button saves the choices to prefs and returns result 1; SORTS stays 0 as no
		// category was picked.
		assertEquals(1, shadowOf(filter).getResultCode());
		assertEquals(Arrays.asList("0", "2", "1000元以下", "深圳", "1"), Arrays.asList(
				MyApplication.prefs.getString("SORTS"), MyApplication.prefs.getString("USE"),
				MyApplication.prefs.getString("PRICE"), MyApplication.prefs.getString("SELECTCITY"),
				MyApplication.prefs.getString("BUY")));
		// Result 1 makes search start a new SearchActivity whose time tab lists only the two
		// listings that match.
		shadowOf(search).receiveResult(asked, 1, new Intent());
		SearchActivity filtered = TestSupport.open(SearchActivity.class, search);
		assertEquals(Arrays.asList("电饭煲 4L", "三体 全套三册"), titles(filtered, TimeFragment.class));

		// typed bounds make the label the stand-in reads as a range
		price = Robolectric.buildActivity(PriceFilterActivity.class).setup().get();
		((EditText) price.findViewById(R.id.inputMinPrice)).setText("100");
		((EditText) price.findViewById(R.id.inputMaxPrice)).setText("500");
		price.findViewById(R.id.more_share).performClick();
		// Typed bounds override any row and come back as one label in the KEY extra.
		assertEquals("100一500", shadowOf(price).getResultIntent().getStringExtra("KEY"));
	}

	@Test
	public void categoryListPicksAChildAndBackClearsThePick() throws Exception {
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
		filter.findViewById(R.id.sortLayout).performClick();
		Intent asked = shadowOf(filter).peekNextStartedActivityForResult().intent;
		SortListActivity list = TestSupport.open(SortListActivity.class, filter);
		TestSupport.idleUntil(() -> list.listView.getAdapter() != null);
		// Fourteen top-level categories; row 0 opens SortList2Activity with its three children.
		assertEquals(14, list.listView.getAdapter().getCount());
		tapRow(list.listView, 0);
		Intent childAsked = shadowOf(list).peekNextStartedActivityForResult().intent;
		SortList2Activity children = TestSupport.open(SortList2Activity.class, list);
		ListView childList = (ListView) children.findViewById(R.id.mine_award_listview);
		assertEquals(3, childList.getAdapter().getCount());
		// Picking child 2 returns result 2; SortListActivity passes 2 on to the filter, each
		// level's result being delivered by hand.
		tapRow(childList, 2);
		assertEquals(2, shadowOf(children).getResultCode());
		shadowOf(list).receiveResult(childAsked, 2, null);
		assertEquals(2, shadowOf(list).getResultCode());
		shadowOf(filter).receiveResult(asked, 2, null);
		// The filter shows the child's name and saves its id, 303, to SORTS.
		assertEquals("相机", ((TextView) filter.findViewById(R.id.sorttxt)).getText().toString());
		filter.findViewById(R.id.exchange_button).performClick();
		assertEquals("303", MyApplication.prefs.getString("SORTS"));

		// Leaving the category list by back also returns 2 but removes SortListInfo, so no pick is
		// left behind.
		SortListActivity back = Robolectric.buildActivity(SortListActivity.class).setup().get();
		back.findViewById(R.id.top_back_btn).performClick();
		assertEquals(2, shadowOf(back).getResultCode());
		assertNull(MyApplication.prefs.getObject("SortListInfo"));
	}
}
