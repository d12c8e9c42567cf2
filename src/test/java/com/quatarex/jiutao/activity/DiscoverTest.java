/*
 * Walks the Discover flow from the launcher. Clicking the add tab starts FindActivity, whose rows
 * in the static findInfos are listings (choose "1") or merchants (choose "2"), and a merchant card
 * starts MerchantsDetail. The helpers chain these steps and wait on visible markers before
 * asserting: the adapter being set, or the merchant page's bottom bar showing. Tests cover paging,
 * row recycling, collecting and liking from rows, following and commenting on a merchant page, the
 * web-link entry, the contact sheet and sharing.
 */
package com.quatarex.jiutao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.fragment.MainFragment;
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.ReleaseShareClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Discover, a merchant's page and sharing, each reached from the launcher as the app does. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

	@Before
	public void signIn() throws Exception {
		TestSupport.backend();
		as("seed_seller_2");
		// Cleared before each test so a follow can be checked to bump it to exactly 1.
		AppConfig.findListChanged = 0;
	}

	static void as(String uid) {
		// Account type "2" for every sign-in in this class.
		TestSupport.signIn(uid, "2");
	}

	/** The find tab, tapped while signed in, with its first page loaded. */
	static FindActivity discover() throws Exception {
		// The add tab starts FindActivity; its intent is taken from the application's queue and
		// built into a live screen.
		TestSupport.launch().findViewById(R.id.add).performClick();
		final FindActivity f = Robolectric.buildActivity(FindActivity.class,
				TestSupport.started(FindActivity.class.getName())).setup().get();
		// The adapter exists only once the first page has loaded.
		TestSupport.idleUntil(() -> f.adapter != null);
		return f;
	}

	static int first(String choose) {
		// Index of the first row of the given kind; fails when the loaded rows hold none.
		for (int i = 0; i < FindActivity.findInfos.size(); i++) {
			if (choose.equals(FindActivity.findInfos.get(i).getChoose())) return i;
		}
		throw new AssertionError("no choose " + choose);
	}

	static MerchantsDetail merchantPage(FindActivity f) throws Exception {
		// A fresh row for the first merchant, whose card click starts MerchantsDetail.
		View row = f.adapter.getView(first("2"), null, f.listView);
		row.findViewById(R.id.merchant_card).performClick();
		Intent intent = TestSupport.started(MerchantsDetail.class.getName());
		return loaded(Robolectric.buildActivity(MerchantsDetail.class, intent).setup().get());
	}

	static MerchantsDetail loaded(final MerchantsDetail m) throws Exception {
		// The bottom bar shows only after the page's data arrived, so it marks the load as done.
		TestSupport.idleUntil(() -> m.bottomBarLayout.getVisibility() == View.VISIBLE);
		return m;
	}

	static int shown(View v, int id) {
		return v.findViewById(id).getVisibility();
	}

	@Test
	public void listsNearestFirstPagesAndRecyclesRows() throws Exception {
		FindActivity f = discover();
		assertEquals(10, f.adapter.getCount());
		for (int i = 0; i < 10; i++) {
			// Refresh ids 1 to 10 in order: the first page holds ten rows, nearest first.
			assertEquals(String.valueOf(i + 1), FindActivity.findInfos.get(i).getRefresh_id());
		}
		assertEquals("10", f.pageType);
		int listing = first("1"), merchant = first("2");
		View a = f.adapter.getView(listing, null, f.listView);
		View b = f.adapter.getView(merchant, null, f.listView);
		assertEquals(View.VISIBLE, shown(a, R.id.footer));
		assertEquals(View.GONE, shown(a, R.id.merchant_card));
		assertEquals(View.GONE, shown(b, R.id.footer));
		assertEquals(View.VISIBLE, shown(b, R.id.merchant_card));
		// each row taken over by the other kind shows its own card again
		f.adapter.getView(listing, b, f.listView);
		f.adapter.getView(merchant, a, f.listView);
		assertEquals(View.VISIBLE, shown(b, R.id.footer));
		assertEquals(View.GONE, shown(b, R.id.merchant_card));
		assertEquals(View.VISIBLE, shown(a, R.id.merchant_card));
		assertEquals(View.GONE, shown(a, R.id.bidding_card));

		f.onLoadMore();
		// A second page appends to the same adapter.
		TestSupport.idleUntil(() -> f.adapter.getCount() > 10);
		int all = f.adapter.getCount();
		// Reset so the wait below matches only the end-of-list toast from this call.
		ShadowToast.reset();
		f.onLoadMore();
		TestSupport.idleUntil(() -> "已经到底啦!".equals(ShadowToast.getTextOfLatestToast()));
		// Loading past the end leaves the rows as they were.
		assertEquals(all, f.adapter.getCount());
		f.onRefresh();
		// Refresh replaces the rows with the first page again.
		TestSupport.idleUntil(() -> f.adapter.getCount() == 10);
	}

	@Test
	public void rowsCollectAMerchantAndLikeAListing() throws Exception {
		FindActivity f = discover();
		FindInfo info = FindActivity.findInfos.get(first("2"));
		final View row = f.adapter.getView(first("2"), null, f.listView);
		row.findViewById(R.id.collect_layout).performClick();
		// The row's count text updates once the collect request answers, and the same FindInfo
		// then holds the new total and collect id.
		TestSupport.idleUntil(() -> "1".equals(TestSupport.text(row, R.id.collect_count)));
		assertEquals("1", info.getCollect_total());
		assertEquals("1", info.getCollect_id());
		// Collecting leaves the like field untouched.
		assertNull(info.getPoint_like());

		final View listing = f.adapter.getView(first("1"), null, f.listView);
		listing.findViewById(R.id.like_layout).performClick();
		TestSupport.idleUntil(() -> "1".equals(TestSupport.text(listing, R.id.like_count)));
		// Liking a listing row writes its count back into findInfos.
		assertEquals("1", FindActivity.findInfos.get(first("1")).getPoint_like());
	}

	@Test
	public void aMerchantsPageShowsFollowsAndTakesComments() throws Exception {
		FindActivity f = discover();
		FindInfo info = FindActivity.findInfos.get(first("2"));
		final MerchantsDetail m = merchantPage(f);
		assertEquals(info.getName(), m.ownerNameText.getText().toString());
		assertEquals(1, m.imageFlow.getAdapter().getCount());

		m.attentionIcon.performClick();
		// Following from the page updates the same FindInfo object the list row reads.
		TestSupport.idleUntil(() -> "1".equals(info.getCollect_total()));
		assertEquals(R.drawable.attention_icon, shadowOf(m.attentionIcon.getDrawable()).getCreatedFromResId());
		// Flags the Discover list for a redraw.
		assertEquals(1, AppConfig.findListChanged);

		m.findViewById(R.id.show_comments_button).performClick();
		((EditText) m.findViewById(R.id.comment_input)).setText("几点开门？");
		m.findViewById(R.id.send_comment_layout).performClick();
		// The sent comment shows on the page and is added to the row's comment total.
		TestSupport.idleUntil(() -> m.comments.size() == 1);
		assertEquals("1", info.getComment_total());

		// another user replies to it; its author deletes it
		as("seed_seller_1");
		final MerchantsDetail other = merchantPage(f);
		// Clicking another user's comment enters reply mode instead of offering deletion.
		other.commentListView.performItemClick(null, 0, 0);
		assertEquals(1, other.replyMode);
		as("seed_seller_2");
		final MerchantsDetail own = merchantPage(f);
		own.commentListView.performItemClick(null, 0, 0);
		// On its author's page the same click opens the delete dialog, and confirming removes the
		// comment.
		own.deleteDialog.findViewById(R.id.positive_button).performClick();
		TestSupport.idleUntil(() -> own.comments.isEmpty());
	}

	@Test
	public void aWebLinkOpensTheMerchantItNames() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With these extras the launcher starts the merchant page the web link names.
		TestSupport.launch(new Intent(app, MainFragment.class).putExtra("from_web", "3").putExtra("from_status", "2"));
		MerchantsDetail m = loaded(Robolectric.buildActivity(MerchantsDetail.class,
				TestSupport.started(MerchantsDetail.class.getName())).setup().get());
		assertEquals("蛇口旧书屋", m.ownerNameText.getText().toString());
	}

	@Test
	public void theContactSheetCallsAndCopiesQq() throws Exception {
		MerchantsDetail m = merchantPage(discover());
		// Options open a popup menu; its middle row closes the menu and asks before calling the
		// merchant's phone.
		m.findViewById(R.id.options_layout).performClick();
		assertTrue(m.menuPopup.isShowing());
		m.menuPopup.getContentView().findViewById(R.id.popup_share_item_middle).performClick();
		assertFalse(m.menuPopup.isShowing());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("拨打电话 " + m.phone));
		m.findViewById(R.id.options_layout).performClick();
		// The bottom row copies a QQ number, or toasts when there is none.
		m.menuPopup.getContentView().findViewById(R.id.popup_share_item_bottom).performClick();
		// the stand-in's merchants have no QQ number
		assertEquals("qq号码为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesAListingAndAListingWithoutPhotos() throws Exception {
		FindActivity f = discover();
		FindInfo info = FindActivity.findInfos.get(first("1"));
		ShadowToast.reset();
		// A listing row's footer shares it, with a link that ends in the listing's id.
		f.adapter.getView(first("1"), null, f.listView).findViewById(R.id.footer).performClick();
		assertTrue(((String) ShareSDK.lastShare.toMap().get("url")).endsWith("shop_id=" + info.getId()));
		TestSupport.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		// A listing whose image list is the empty JSON array.
		ReleaseInfo bare = new Gson().fromJson("{\"id\":\"7\",\"image_url\":\"[ ]\"}", ReleaseInfo.class);
		ShadowToast.reset();
		new ReleaseShareClickListener(bare).onClick(null);
		// With no photo, the share carries no image URL.
		assertFalse(ShareSDK.lastShare.toMap().containsKey("imageUrl"));
		// Toasts were reset above, so exactly one toast means the success callback ran once.
		TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
		// both callbacks heard the share: the log and the toast
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowLog.getLogsForTag("share").isEmpty());
	}
}
