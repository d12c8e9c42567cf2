/*
 * Drives the two auction screens against the stub's seeded auctions: BiddingDetail, opened from a
 * home or recommend list row, and PersonBiddingDetail, opened by id. Each test resets the stub and
 * signs in through seed(), then primes the static list a screen reads its row from. It waits on
 * the screen's progress dialog before and after each bid, so the AsyncTask has answered before any
 * check. Bids come from the screen's button or from running BiddingTask directly, and the asserts
 * read the price, leader, countdown and enabled state on screen.
 */
package com.quatarex.jiutao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.fragment.NewsFragment;
import com.quatarex.jiutao.fragment.RecommendFragment;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.BiddingTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Auctions on both screens against the stand-in's seed: 4 open (300, +20), 6 ended (won by 小林). */
@RunWith(RobolectricTestRunner.class)
public class BiddingDetailTest {

	@Before
	public void seed() throws Exception {
		// Resets the seed, so in every test auction 4 is open again at 300 with no bids.
		TestSupport.backend();
		signIn("seed_seller_1");
	}

	/**
	 * Account type "1" for every sign-in in this class.
	 */
	private static void signIn(String uid) {
		TestSupport.signIn(uid, "1");
	}

	/** The list row that opens the screen, as the home/recommend lists hold it. */
	private static List<ReleaseInfo> listOf(String id) {
		// Only the id and a zero comment total are set; the screen takes the rest from the backend
		// and writes the new price back into this row.
		ReleaseInfo info = new Gson().fromJson("{\"id\":\"" + id + "\",\"comment_total\":\"0\"}",
				ReleaseInfo.class);
		return new ArrayList<ReleaseInfo>(Arrays.asList(info));
	}

	private static BiddingDetail openFromList(String positionKey, String fromKey) throws Exception {
		Intent intent = new Intent(MyApplication.getInstance(), BiddingDetail.class);
		// The screen finds its row at this position, 0, in the list that goes with the given keys.
		intent.putExtra(positionKey, 0);
		intent.putExtra(fromKey, "list");
		BiddingDetail detail = Robolectric.buildActivity(BiddingDetail.class, intent).setup().get();
		// The progress dialog stays up until the first load has answered, so its closing marks the
		// screen as filled.
		TestSupport.idleUntil(() -> !detail.progressDialog.isShowing());
		return detail;
	}

	private static PersonBiddingDetail openPerson(String id) throws Exception {
		Intent intent = new Intent(MyApplication.getInstance(), PersonBiddingDetail.class);
		intent.putExtra("person_position", id);
		PersonBiddingDetail detail = Robolectric.buildActivity(PersonBiddingDetail.class, intent).setup().get();
		TestSupport.idleUntil(() -> !detail.progressDialog.isShowing());
		return detail;
	}

	@Test
	public void aBidThatWinsShowsTheNewPriceAndUpdatesTheHomeList() throws Exception {
		NewsFragment.newsList = listOf("4");
		// Cleared so the assert below sees exactly one change from this bid.
		AppConfig.newsListChanged = 0;
		BiddingDetail detail = openFromList("position", "from_news");
		assertEquals("￥300", detail.priceText.getText().toString());
		assertEquals("领先出价者：无", detail.leaderText.getText().toString());
		assertTrue(detail.bidButtonLayout.isEnabled());

		// One step of 20 up from 300 gives the 320 checked next, with seed_seller_1 as leader and
		// one bid counted.
		detail.findViewById(R.id.bid_button_layout).performClick();
		TestSupport.idleUntil(() -> !detail.progressDialog.isShowing());
		assertEquals("￥320", detail.priceText.getText().toString());
		assertEquals("领先出价者：小林", detail.leaderText.getText().toString());
		assertEquals("出价次数：1", detail.bidCountText.getText().toString());
		// the leader can't outbid himself
		assertFalse(detail.bidButtonLayout.isEnabled());
		// The winning price is written back into the list row the screen came from, and the home
		// list is flagged once.
		assertEquals("320", NewsFragment.newsList.get(0).getCurrent_price());
		assertEquals(1, AppConfig.newsListChanged);
	}

	@Test
	public void aBidRefusedShowsItsMessageAndKeepsThePrice() throws Exception {
		// buyer_b is registered on the backend first, so bids under that uid come from a known
		// account.
		signUp("buyer_b");
		signIn("buyer_b");
		PersonBiddingDetail detail = openPerson("4");
		assertEquals("￥300", detail.priceText.getText().toString());

		// someone else outbids first: the price on screen is now below the current one
		signIn("seed_seller_1");
		// Run with auction 4's id and its seeded price and step while seed_seller_1 is signed in,
		// so the backend price moves to 320 while the open screen still shows 300.
		BiddingTask rival = new BiddingTask("4", "300", "20");
		// A one-slot array lets the callback lambda report the price; it stays null until the task
		// answers.
		String[] rivalPrice = new String[1];
		rival.setCallback(info -> rivalPrice[0] = info.getCurrent_price());
		rival.execute("");
		TestSupport.idleUntil(() -> rivalPrice[0] != null);
		// Signed back in so the click below bids as buyer_b from the stale 300.
		signIn("buyer_b");

		detail.findViewById(R.id.cart_button).performClick();
		TestSupport.idleUntil(() -> !detail.progressDialog.isShowing());
		assertEquals("出价低于当前价", ShadowToast.getTextOfLatestToast());
		// On refusal the screen keeps its old price and its bid control stays enabled.
		assertEquals("￥300", detail.priceText.getText().toString());
		assertTrue(detail.bidLayout.isEnabled());
	}

	@Test
	public void anEndedAuctionOpensWithItsBidButtonDisabledAndTheSellerReachable() throws Exception {
		RecommendFragment.recommendList = listOf("6");
		BiddingDetail detail = openFromList("recommened_position", "from_recomend");
		// One more looper pass lets the countdown see the ended auction and switch its text and
		// button.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("最终出价者：小林", detail.leaderText.getText().toString());
		assertEquals("已结束竞价", detail.countdownText.getText().toString());
		assertFalse(detail.bidButtonLayout.isEnabled());

		// the seller stays reachable: the popup's QQ row copies the number
		detail.findViewById(R.id.more_layout).performClick();
		detail.sharePopup.getContentView().findViewById(R.id.popup_share_item_bottom).performClick();
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("10002", clipboard.getText().toString());
	}

	@Test
	public void theCountdownTicksDownAndEndsTheAuction() throws Exception {
		signIn("buyer_c");
		PersonBiddingDetail detail = openPerson("4");
		long left = detail.timeDiff;
		String shown = detail.countdownText.getText().toString();
		// Days, hours, minutes and seconds; the seeded end time is six days and more away.
		assertTrue(shown, shown.matches("6天\\d+小时\\d+分\\d+秒"));

		// Each second of idled looper time takes 1000 from timeDiff, so the shown text changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(left - 1000, detail.timeDiff);
		assertNotEquals(shown, detail.countdownText.getText().toString());

		// the last second runs out
		detail.timeDiff = 1000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("已结束竞价", detail.countdownText.getText().toString());
		assertFalse(detail.bidLayout.isEnabled());
	}

	private static void signUp(String uid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(AppConfig.actionKey, "AppLogin"));
		params.add(new BasicNameValuePair(AppConfig.methodKey, "index"));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("type", "1"));
		// The same login action the app sends, posted with this uid and type 1 so the backend
		// knows the account.
		new NetworkClient().postForm("http://app.example/App/Index/HandleAction", params);
	}
}
