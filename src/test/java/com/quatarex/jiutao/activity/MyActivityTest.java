/*
 * Robolectric tests of MyActivity, opened as seed_seller_1. setUp edits the stub backend's JSON
 * and loads it back: listing 3 gains an added property, the collects array becomes one record and
 * the letters array one unread letter. Every test starts from openMyPage, which goes through the
 * launcher and waits for the pager and the tab strip. The helpers rows and row share one rule:
 * adapter position 0 is a header placeholder, so a tab with n listings has n + 1 adapter items and
 * listing i sits at i + 1. Row actions change backend records, and the tests check both the
 * reloaded list size and the data.
 */
package com.quatarex.jiutao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nineoldandroids.view.ViewHelper;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.backend.BackendStub;
import com.quatarex.jiutao.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The my page, signed in as the first seller: the profile, the four lists and their actions. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
	/**
	 * Reset by TestSupport.backend() before each test; the collect test reads its live data to see
	 * the uncollect land.
	 */
	private BackendStub backend;

	@Before
	public void setUp() throws Exception {
		backend = TestSupport.backend();
		JsonObject data = backend.data();
		// seller 1: on sale 1 and 7, expired 3 and 9, sold 10; collected seller 2's laptop; one
		// unread letter from seller 2
		for (JsonElement l : data.getAsJsonArray("listings")) {
			// Only the record with id 3 gets added = 1; every other seeded listing keeps its
			// fields as loaded.
			if (l.getAsJsonObject().get("id").getAsInt() == 3) {
				l.getAsJsonObject().addProperty("added", 1);
			}
		}
		// Replaces the whole collects array with one record, seller 1 collecting target 2; Gson's
		// parseString is lenient, so single quotes and bare keys parse.
		data.add("collects", JsonParser.parseString("[{uid:'seed_seller_1',status:'1',target:'2'}]"));
		data.add("letters", JsonParser.parseString(
				"[{id:101,pay_id:'1',from:'seed_seller_2',to:'seed_seller_1',content:'还在吗',read:false}]"));
		// Serialises the edited tree and loads it back into the stub before any screen is opened,
		// so the first list loads already see these records.
		backend.load(data.toString());
	}

	/** Signs in as seed_seller_1, taps the launcher's my tab and opens the screen it asks for. */
	public static MyActivity openMyPage() throws Exception {
		MainFragment main = TestSupport.launch();
		TestSupport.signIn("seed_seller_1", "1");
		// test_d is the launcher's my tab; the click only starts the intent, and TestSupport.open
		// builds MyActivity from the intent main started.
		main.findViewById(R.id.test_d).performClick();
		final MyActivity my = TestSupport.open(MyActivity.class, main);
		// The adapter and the strip's tabs fill in later, and tab() and rows() index into both, so
		// they must exist before anything is tapped.
		TestSupport.idleUntil(() -> my.pagerAdapter != null && my.tabStrip.getChildCount() > 0);
		return my;
	}

	/** The list of a tab once it holds count rows (after the header placeholder). */
	private static ListView rows(MyActivity my, int tab, int count) throws Exception {
		// get(tab) relies on the adapter keeping fragments in strip order: 0 on sale, 1 sold, 2
		// expired, 3 collected, as the labels checked in the first test show.
		final ListView list = (ListView) ((Fragment) my.pagerAdapter.getFragments().get(tab)).getView()
				.findViewById(R.id.listView);
		// Waiting for an exact count also waits out a reload: after one of two on-sale listings is
		// deleted, rows(my, 0, 1) holds until the adapter reports 2 items, header included.
		TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);
		return list;
	}

	/** Taps a tab of the strip: the pager turns to it and its list reloads. */
	private static ListView tab(MyActivity my, int tab, int count) throws Exception {
		((ViewGroup) my.tabStrip.getChildAt(0)).getChildAt(tab).performClick();
		return rows(my, tab, count);
	}

	private static View row(ListView list, int index) {
		// index + 1 skips the header; each call builds a new view, so a click acts on whatever
		// listing the adapter now holds at that index.
		return list.getAdapter().getView(index + 1, null, list);
	}

	private static JsonObject listing(String id) {
		// The backend record for that listing id, or null once it is deleted, which the delete
		// tests assert.
		return TestSupport.record("listings", "id", id);
	}

	private static void confirm() {
		// Takes the latest AlertDialog, so it must follow right after the click that shows the
		// delete confirmation.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String opened() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Consumes the next started intent and joins its short class name with the person_position
		// extra, e.g. ".activity.PersonDetail 7" for listing 7.
		return next.getComponent().getShortClassName() + " " + next.getStringExtra("person_position");
	}

	@Test
	public void showsTheProfileTheCountsAndTheListsOfEachState() throws Exception {
		MyActivity my = openMyPage();
		assertEquals("小林", my.titleView.getText().toString());
		assertEquals("信用积分：12", my.subtitleView.getText().toString());
		assertEquals(View.VISIBLE, my.avatarImage.getVisibility());
		// The counts follow setUp's seed: on sale 1 and 7, sold 10, expired 3 and 9, one collect.
		String[] tabs = { "在售(2)", "已售出(1)", "已过期(2)", "收藏(1)" };
		for (int i = 0; i < 4; i++) {
			assertEquals(tabs[i], ((TextView) ((ViewGroup) my.tabStrip.getChildAt(0)).getChildAt(i)).getText().toString());
		}
		// Index 1 of the on-sale tab is the second listing, adapter position 2.
		assertEquals("￥1200", TestSupport.text(row(rows(my, 0, 2), 1), R.id.home_price));
		assertEquals(View.VISIBLE, row(rows(my, 2, 2), 0).findViewById(R.id.sold_list_loseimage).getVisibility());
		assertEquals("商品已失效", TestSupport.text(row(rows(my, 2, 2), 0), R.id.home_timeover));
		assertTrue(TestSupport.text(row(rows(my, 1, 1), 0), R.id.content_view).length() > 0);
		assertTrue(TestSupport.text(row(rows(my, 3, 1), 0), R.id.home_username).length() > 0);

		// the header slides up to its limit as the list scrolls, and the avatar fades out
		assertTrue(my.getActionBarHeight() > 0);
		// The header's slide is driven by calling onScrollTabHolder directly with this list once
		// position 1 is at the top, rather than waiting for a scroll event.
		ListView list = rows(my, 0, 2);
		list.setSelectionFromTop(1, 0);
		TestSupport.idleUntil(() -> list.getFirstVisiblePosition() == 1);
		my.onScrollTabHolder(list, 1, 2, 3, 0);
		assertTrue(ViewHelper.getTranslationY(my.findViewById(R.id.header)) < 0);
		assertEquals(0f, ViewHelper.getAlpha(my.avatarView), 0.01f);
	}

	@Test
	public void aTabTurnsAfterTheScreenIsRecreated() throws Exception {
		TestSupport.signIn("seed_seller_1", "1");
		// Builds MyActivity without a launcher intent; signIn comes first because the screen loads
		// the stored user, and setup() runs it through to resumed.
		final ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
		TestSupport.idleUntil(() -> controller.get().pagerAdapter != null);
		// recreate() destroys the screen and builds a new instance with its own adapter and strip,
		// which the next wait checks before tab() clicks the expired tab and waits for its two
		// rows.
		final MyActivity my = controller.recreate().get();
		TestSupport.idleUntil(() -> my.pagerAdapter != null && my.tabStrip.getChildCount() > 0);
		tab(my, 2, 2);
	}

	@Test
	public void onSaleListingsOpenAndAreDeletedAfterConfirmOrTakenDown() throws Exception {
		MyActivity my = openMyPage();
		ListView list = rows(my, 0, 2);
		// On-sale row 0 is listing 7, as the detail extra shows; row 1 is listing 1.
		row(list, 0).findViewById(R.id.online_layout).performClick();
		assertEquals(".activity.PersonDetail 7", opened());

		// Delete asks for confirmation first; after confirm the tab reloads to one row, record 7
		// is gone and exactly one toast was shown.
		row(list, 0).findViewById(R.id.home_delete).performClick();
		confirm();
		rows(my, 0, 1);
		assertNull(listing("7"));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// home_city on the remaining on-sale row takes listing 1 down: the tab empties, the record
		// gets sold = true, and the sold tab then holds two rows, 10 and 1.
		row(list, 0).findViewById(R.id.home_city).performClick();
		rows(my, 0, 0);
		assertTrue(listing("1").get("sold").getAsBoolean());
		tab(my, 1, 2);
	}

	@Test
	public void expiredListingsAreRepublishedOrDeletedAndSoldOnesOpen() throws Exception {
		MyActivity my = openMyPage();
		// home_city on an expired row republishes it: the expired tab drops to one row and on sale
		// grows from two to three.
		ListView expired = tab(my, 2, 2);
		row(expired, 0).findViewById(R.id.home_city).performClick();
		rows(my, 2, 1);
		tab(my, 0, 3);
		// expired is still the expired tab's ListView after the tab switch; its remaining row is
		// deleted, and listing 3 turns out to be the one removed, so 9 was republished.
		row(expired, 0).findViewById(R.id.home_delete).performClick();
		confirm();
		rows(my, 2, 0);
		assertNull(listing("3"));

		// Row 0 of the sold tab is listing 10; its container opens the detail screen.
		row(rows(my, 1, 1), 0).findViewById(R.id.container).performClick();
		assertEquals(".activity.PersonDetail 10", opened());
	}

	@Test
	public void collectedListingsOpenAndAreUncollected() throws Exception {
		MyActivity my = openMyPage();
		ListView list = rows(my, 3, 1);
		// The collected row opens target 2's detail; home_praiselayout uncollects, which empties
		// the tab and the backend's collects array.
		row(list, 0).findViewById(R.id.release_layout).performClick();
		assertEquals(".activity.PersonDetail 2", opened());
		row(list, 0).findViewById(R.id.home_praiselayout).performClick();
		rows(my, 3, 0);
		assertEquals(0, backend.data().getAsJsonArray("collects").size());
	}
}
