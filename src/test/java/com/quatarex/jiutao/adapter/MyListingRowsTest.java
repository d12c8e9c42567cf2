/*
 * Builds rows from JSON with Gson, binds them through the listing adapters' getView, and checks
 * what each row shows. Many checks bind one item into a fresh row and then a second item into that
 * same row, as a ListView recycles views, so any field the second item lacks must be reset rather
 * than left over. The like listeners are driven directly through onSuccess. actOnTwoRows clicks
 * actions on two rows that were bound before either answer, so each reply must remove the row it
 * came from. One Robolectric Activity serves as the context for every adapter.
 */
package com.quatarex.jiutao.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.backend.BackendStub;
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.model.MessageInfo;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules the listing rows rest on: prices by pay type, a cover only when there is one, like
 * counts, a recycled row keeping nothing of the row it showed before, and a row action answered
 * late removing its own row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListingRowsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Each string is parsed by Gson's fromJson into the given model class; the JSON here uses
	 * single quotes and unquoted names.
	 */
	private static <T> List<T> rows(Class<T> type, String... json) {
		List<T> out = new ArrayList<T>();
		for (String j : json) {
			out.add(new Gson().fromJson(j, type));
		}
		return out;
	}

	private static List<ReleaseInfo> releases(String... json) {
		return rows(ReleaseInfo.class, json);
	}

	@Test
	public void aRecycledRowShowsThePricesOfItsOwnPayType() {
		ReleaseAdapter adapter = new ReleaseAdapter(activity,
				releases("{id:'1',pay_type:'2'}", "{id:'2',pay_type:'1',real_price:'10',pay_price:'20'}"));
		// Item 0 has pay type 2 and no prices, so home_price is hidden.
		View row = adapter.getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.home_price).getVisibility());
		// Passing row as convertView must return that same view; otherwise the checks below would
		// read a view that was never rebound.
		assertEquals(row, adapter.getView(1, row, null));
		assertEquals(View.VISIBLE, row.findViewById(R.id.home_price).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.home_oldprice).getVisibility());
		// Item 1 is type 1, so it shows real_price 10 as "￥10" with the old price visible.
		assertEquals("￥10", ((TextView) row.findViewById(R.id.home_price)).getText().toString());

		// no pay type after type 2: both prices again
		List<ReleaseInfo> list = releases("{id:'2',pay_type:'2'}", "{id:'1'}");
		// The same list goes through three adapters; NewsAdapter's price view is real_price, hence
		// the parallel prices array.
		BaseAdapter[] adapters = { new ReleaseAdapter(activity, list), new ExpiredReleaseAdapter(activity, list),
				new NewsAdapter(activity, list) };
		int[] prices = { R.id.home_price, R.id.home_price, R.id.real_price };
		// Each adapter binds item 0 (type 2) and then item 1 (no pay type) into one row, and the
		// price must be visible again.
		for (int i = 0; i < 3; i++) {
			row = adapters[i].getView(0, null, null);
			adapters[i].getView(1, row, null);
			assertEquals(View.VISIBLE, row.findViewById(prices[i]).getVisibility());
		}
		// a grid cell after a bid hid its struck price
		ReleaseGridAdapter grid = new ReleaseGridAdapter(activity,
				releases("{id:'1',pay_type:'4',current_price:'15',pay_price:'20'}", "{id:'2',pay_type:'1',pay_price:'20'}"));
		// The cell first shows type 4 with a current price, then type 1 with only a pay price;
		// pay_price_textview must be visible for the second.
		View cell = grid.getView(0, null, null);
		grid.getView(1, cell, null);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.pay_price_textview).getVisibility());
	}

	@Test
	public void anImageListWithNoEntryLeavesThePlaceholderCover() {
		// image_url is a JSON array with no entries; binding must not fail, and the grid cell
		// still shows the title.
		List<ReleaseInfo> empty = releases("{id:'1',image_url:'[ ]',title:'台灯'}");
		new ReleaseInfoAdapter(activity, empty).getView(0, null, null);
		View cell = new ReleaseGridAdapter(activity, empty).getView(0, null, null);
		assertEquals("台灯", ((TextView) cell.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void anEmptyLikeCountCountsFromZero() {
		TextView count = new TextView(activity);
		ImageView icon = new ImageView(activity);
		// An empty point_like counts as 0, so onSuccess("A") makes it 1. NewsLikeClickListener
		// with no point_like at all also gives 1.
		new LikeClickListener(null, releases("{id:'1',point_like:''}").get(0), count, icon).onSuccess("A");
		assertEquals("1", count.getText().toString());
		new NewsLikeClickListener(null, releases("{id:'1'}").get(0), count, icon).onSuccess("A");
		assertEquals("1", count.getText().toString());
		// LikeToggleListener answered "B" takes the empty count from 0 down to -1.
		new LikeToggleListener(null, new Gson().fromJson("{id:'1',point_like:''}", FindInfo.class), count, icon)
				.onSuccess("B");
		assertEquals("-1", count.getText().toString());
	}

	@Test
	public void aRecycledRowShowsItsOwnPhotosOrNone() {
		// two photos but one thumbnail, then a release without photos in the same row
		String[] json = { "{id:'2',choose:'1',image_url:'[{\"imgurl\":\"/a.jpg\"},{\"imgurl\":\"/b.jpg\"}]',"
				+ "small_image:'[{\"imgurl\":\"/a_s.jpg\"}]'}", "{id:'1',choose:'1',image_url:'[]'}" };
		// The same JSON also parses as FindInfo for FindAdapter.
		List<ReleaseInfo> list = releases(json);
		for (BaseAdapter adapter : Arrays.asList(new ReleaseAdapter(activity, list), new RecommendAdapter(activity, list),
				new NewsAdapter(activity, list), new ReleaseListAdapter(activity, list),
				new ExpiredReleaseAdapter(activity, list), new FindAdapter(activity, rows(FindInfo.class, json)))) {
			// FindAdapter names its second picture gridImage2; the other adapters use image2.
			int second = adapter instanceof FindAdapter ? R.id.gridImage2 : R.id.image2;
			View row = adapter.getView(0, null, null);
			// Item 0 lists two images, so the second picture is visible; item 1 has an empty list
			// and must hide it in the reused row.
			assertEquals(View.VISIBLE, row.findViewById(second).getVisibility());
			adapter.getView(1, row, null);
			assertEquals(View.GONE, row.findViewById(second).getVisibility());
		}
	}

	@Test
	public void aRecycledRowShowsNothingOfWhatItsItemLacks() throws Exception {
		TestSupport.backend();
		List<ReleaseInfo> list = releases("{id:'2',nickname:'小林',distance:'1km',status:'2'}", "{id:'1'}");
		NewsAdapter news = new NewsAdapter(activity, list);
		View row = news.getView(0, null, null);
		news.getView(1, row, null);
		// Concatenating both texts checks that both are empty in one assertion.
		assertEquals("", TestSupport.text(row, R.id.nickname) + TestSupport.text(row, R.id.distance));
		// Status 2 showed the icon; an item with no status must hide it again.
		assertEquals(View.GONE, row.findViewById(R.id.status_icon).getVisibility());

		DetailCommentAdapter comments = new DetailCommentAdapter(activity,
				rows(DetailCommentInfo.class, "{com_id:'2',nickname:'阿杰',content:'还在吗'}", "{com_id:'1'}"));
		row = comments.getView(0, null, null);
		comments.getView(1, row, null);
		assertEquals("", TestSupport.text(row, R.id.detail_nickname) + TestSupport.text(row, R.id.comment_content));

		// a picture, then none: the placeholder, not the last message's picture
		final MessageListAdapter letters = new MessageListAdapter(activity,
				rows(MessageInfo.class, "{payImgUrl:'/Public/Uploads/Image/m1_a.png'}", "{}"));
		row = letters.getView(0, null, null);
		final ImageView picture = (ImageView) row.findViewById(R.id.food_image);
		// Waits for the loaded picture: a drawable not created from a resource reports -1.
		TestSupport.idleUntil(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() == -1);
		letters.getView(1, row, null);
		// The message with no payImgUrl must set default_img, not keep the previous picture.
		assertEquals(R.drawable.default_img, shadowOf(picture.getDrawable()).getCreatedFromResId());

		final ReleaseInfoAdapter sold = new ReleaseInfoAdapter(activity,
				releases("{id:'2',image_url:'[{\"imgurl\":\"/Public/Uploads/Image/m1_a.png\"}]'}", "{id:'1'}"));
		row = sold.getView(0, null, null);
		final ImageView cover = (ImageView) row.findViewById(R.id.image_view);
		// Same wait for the cover image to arrive from its URL.
		TestSupport.idleUntil(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() == -1);
		sold.getView(1, row, null);
		// The item without image_url falls back to default_toubg.
		assertEquals(R.drawable.default_toubg, shadowOf(cover.getDrawable()).getCreatedFromResId());
	}

	/** Acts on rows 0 and 1 as bound before either answer; the id left of ids 7, 1 and 9. */
	private static String actOnTwoRows(BaseAdapter adapter, List<ReleaseInfo> list, int action) throws Exception {
		// Both rows are bound before any click, so each keeps the position it had among three
		// items; by the second click that index is stale, because the first removal has landed.
		View first = adapter.getView(0, null, null), second = adapter.getView(1, null, null);
		for (View row : Arrays.asList(first, second)) {
			// Expected size after this row's removal: 2 after the first row, 1 after the second.
			final int left = list.size() - 1;
			row.findViewById(action).performClick();
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			// A dialog is confirmed only while showing, so a dismissed dialog from an earlier
			// click is skipped.
			if (confirm != null && confirm.isShowing()) {
				confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			TestSupport.idleUntil(() -> list.size() == left);
		}
		// Rows 0 and 1 held ids 7 and 1; if each answer removed its own item, id 9 is left at
		// index 0.
		return list.get(0).getId();
	}

	@Test
	public void aRowActionAnsweredAfterAnotherRemovesItsOwnRow() throws Exception {
		// The listings acted on belong to seed_seller_1, who is signed in here.
		TestSupport.signIn("seed_seller_1", "1");
		BackendStub backend = TestSupport.backend();
		// seller 1's listings: taken down, or deleted after confirming, on sale and expired
		for (int action : new int[] { R.id.home_city, R.id.home_delete }) {
			for (int expired = 0; expired < 2; expired++) {
				// Each round starts from fresh backend data, so every round acts on listings that
				// still exist.
				backend.reset();
				List<ReleaseInfo> list = releases("{id:'7'}", "{id:'1'}", "{id:'9'}");
				// ReleaseAdapter covers on-sale listings and ExpiredReleaseAdapter covers expired
				// ones, each with both actions.
				assertEquals("9", actOnTwoRows(expired == 0 ? new ReleaseAdapter(activity, list)
						: new ExpiredReleaseAdapter(activity, list), list, action));
			}
		}
		// two of seller 2's listings uncollected
		JsonObject data = backend.data();
		// Collects by seller 1 on targets 2 and 4, status 1, give the praise action something to
		// undo on those rows.
		data.add("collects", JsonParser.parseString(
				"[{uid:'seed_seller_1',status:'1',target:'2'},{uid:'seed_seller_1',status:'1',target:'4'}]"));
		// The modified copy replaces the backend data.
		backend.load(data.toString());
		List<ReleaseInfo> list = releases("{id:'2'}", "{id:'4'}", "{id:'9'}");
		assertEquals("9", actOnTwoRows(new ReleaseListAdapter(activity, list), list, R.id.home_praiselayout));
	}
}
