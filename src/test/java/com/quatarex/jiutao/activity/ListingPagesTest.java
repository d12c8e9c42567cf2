/*
 * Runs the same scenarios over the three listing pages, Detail, PersonDetail and WebDetail, which
 * show one listing in different layouts. Each page index from 0 to 2 picks, from the parallel
 * arrays, the view and drawable ids that play the same role on that page, so one loop body serves
 * all three. open builds a page from the intent the app would send, and loaded waits until the
 * title is filled and the like button is wired. comment, rows, icon and row act on whatever page
 * they are given. Most loops call backend() first so each page starts from the seed, and
 * seed_seller_2 is the default sign-in.
 */
package com.quatarex.jiutao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.fragment.RecommendFragment;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.CommentDeleteCallback;
import com.quatarex.jiutao.utils.CommentDeleteTask;
import com.quatarex.jiutao.utils.view.ViewFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The three pages of a listing (Detail, PersonDetail, WebDetail), each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListingPagesTest {

	/**
	 * Page indexes into every array below, so each array's entries must follow this order.
	 */
	static final int DETAIL = 0, PERSON = 1, WEB = 2;
	static final int[] TITLE = { R.id.title, R.id.post_detail_title, R.id.title };
	static final int[] TAB = { R.id.confirm_button, R.id.comment_icon, R.id.confirm_button };
	static final int[] INPUT = { R.id.commentInput, R.id.post_detail_commentView, R.id.commentInput };
	static final int[] CLOSE = { R.id.closeCommentPanel, R.id.post_detail_closeComment, R.id.closeCommentPanel };
	static final int[] SEND = { R.id.sendLayout, R.id.sendSlot, R.id.sendLayout };
	static final int[] LIST = { R.id.comments, R.id.post_detail_commentList, R.id.comments };
	static final int[] LIKE = { R.id.like_icon, R.id.share_icon, R.id.like_icon };
	/**
	 * The drawable each page's like or collect button shows once switched on; UNLIKED holds the
	 * one shown once it is off.
	 */
	static final int[] LIKED = { R.drawable.icon_liking, R.drawable.action_collect_1, R.drawable.like_icon_background };
	static final int[] UNLIKED = { R.drawable.icon_like, R.drawable.action_collect_2, R.drawable.like_background };
	static final int[] MENU = { R.id.moreMenuLayout, R.id.moremenuButton, R.id.moreMenuLayout };
	static final int[] SHARE = { R.id.exchange_button, R.id.more_share, R.id.exchange_button };
	static final int[] FLOW = { R.id.viewflow, R.id.post_detail_imageFlow, R.id.viewflow };
	static final int[] PHOTO = { R.id.detail_image, R.id.image_view, R.id.image_view };
	/**
	 * The confirm button of each page's delete dialog.
	 */
	static final int[] DELETE_OK = { R.id.no, R.id.commentDialog_btnOK, R.id.Edit_dialog_bt_important };
	/**
	 * The toast each page shows for an empty comment.
	 */
	static final int[] REFUSED = { R.string.comment_faield, R.string.network_error, R.string.list_empty };

	@Before
	public void signIn() throws Exception {
		TestSupport.backend();
		as("seed_seller_2");
	}

	static void as(String uid) {
		TestSupport.signIn(uid, "2");
	}

	/** Opens a listing with the intent the app sends. */
	static Activity open(int page, String id) {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent;
		if (page == DETAIL) {
			// Detail reads its listing from position 0 of the recommend list, so that list is
			// emptied and given only this row, with zero comments and likes for the page to count
			// up.
			RecommendFragment.recommendList.clear();
			RecommendFragment.recommendList.add(new Gson().fromJson("{\"id\":\"" + id
					+ "\",\"comment_total\":\"0\",\"point_like\":\"0\"}", ReleaseInfo.class));
			intent = new Intent(app, Detail.class).putExtra("recommened_position", 0)
					.putExtra("from_recomend", "recommened");
		} else {
			// PersonDetail from a search row; WebDetail with the intent MainFragment sends for a web link
			intent = new Intent(app, page == PERSON ? PersonDetail.class : WebDetail.class)
					.putExtra("person_position", id);
		}
		// The same choice of class as for the intent, needed as buildActivity's type.
		Class<? extends Activity> type = page == DETAIL ? Detail.class : page == PERSON ? PersonDetail.class
				: WebDetail.class;
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Activity loaded(int page, String id) throws Exception {
		final Activity a = open(page, id);
		final TextView title = (TextView) a.findViewById(TITLE[page]);
		// The title arrives with the listing data and the like listener is set once the page is
		// ready to toggle, so both must hold.
		TestSupport.idleUntil(() -> title.getText().length() > 0 && a.findViewById(LIKE[page]).hasOnClickListeners());
		return a;
	}

	static void comment(Activity a, int page, String text) {
		a.findViewById(TAB[page]).performClick();
		((EditText) a.findViewById(INPUT[page])).setText(text);
		a.findViewById(SEND[page]).performClick();
	}

	static int rows(Activity a, int page) {
		ListView list = (ListView) a.findViewById(LIST[page]);
		// A list with no adapter yet counts as zero rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	static int icon(Activity a, int page) {
		// The resource id the like drawable was created from, compared against LIKED or UNLIKED.
		return shadowOf(((ImageView) a.findViewById(LIKE[page])).getDrawable()).getCreatedFromResId();
	}

	static String text(int res) {
		return RuntimeEnvironment.getApplication().getString(res);
	}

	@Test
	public void viewsAListingAndRefusesAnUnknownOne() throws Exception {
		for (int page = DETAIL; page <= WEB; page++) {
			Activity a = loaded(page, "1");
			assertEquals("iPhone 8 64G 九成新", ((TextView) a.findViewById(TITLE[page])).getText().toString());
			assertEquals(2, ((ViewFlow) a.findViewById(FLOW[page])).getAdapter().getCount());
		}
		// Detail with an unknown id still ends by showing its comment bar.
		final Activity d = open(DETAIL, "999");
		TestSupport.idleUntil(() -> d.findViewById(R.id.commentBar).getVisibility() == View.VISIBLE);
		for (int page = PERSON; page <= WEB; page++) {
			// The other two toast instead: PersonDetail its HTTP error, WebDetail its empty-list
			// text.
			final String error = text(page == PERSON ? R.string.http_error : R.string.list_empty);
			ShadowToast.reset();
			open(page, "999");
			TestSupport.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void aPhotoOpensFullSizeAndPagesAreCounted() throws Exception {
		Intent look = null;
		for (int page = DETAIL; page <= WEB; page++) {
			Activity a = loaded(page, "1");
			((ViewFlow) a.findViewById(FLOW[page])).getSelectedView().findViewById(PHOTO[page]).performClick();
			// Clicking the current photo starts LookPhoto at position 0 and saves the photo list
			// in prefs.
			look = TestSupport.started(LookPhoto.class.getName());
			assertEquals(0, look.getIntExtra("lookphoto_POSITION", -1));
			assertTrue(MyApplication.prefs.getString("lookphoto").contains("l1_b.png"));
		}
		// Built from the last intent, the one WebDetail sent, which holds two photos.
		LookPhoto photos = Robolectric.buildActivity(LookPhoto.class, look).setup().get();
		// The counter shows the page number from 1 over the count, so moving to item 1 gives 2/2.
		assertEquals("1/2", photos.pageCounter.getText().toString());
		((android.support.v4.view.ViewPager) photos.findViewById(R.id.look_photo_pager)).setCurrentItem(1);
		assertEquals("2/2", photos.pageCounter.getText().toString());
	}

	@Test
	public void commentsShowAndAreCountedAndAnEmptyOneIsRefused() throws Exception {
		for (final int page : new int[] { DETAIL, PERSON, WEB }) {
			// Reset per page so comments sent on the previous page do not add to rows.
			TestSupport.backend();
			final Activity a = loaded(page, "2");
			ShadowToast.reset();
			// Empty text is refused with the page's own toast, and no row appears.
			comment(a, page, "");
			final String refused = text(REFUSED[page]);
			TestSupport.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, rows(a, page));
			comment(a, page, "还在吗？");
			TestSupport.idleUntil(() -> rows(a, page) == 1);
			ListView list = (ListView) a.findViewById(LIST[page]);
			assertEquals("还在吗？", ((com.quatarex.jiutao.model.DetailCommentInfo) list.getAdapter().getItem(0)).getContent());
			// A sent comment clears the input.
			assertEquals("", ((EditText) a.findViewById(INPUT[page])).getText().toString());
			if (page == DETAIL) {
				// Detail writes the new total back into the recommend row it came from.
				assertEquals("1", RecommendFragment.recommendList.get(0).getComment_total());
			}
		}
	}

	@Test
	public void deletesOnesOwnCommentOnlyAndRepliesToOthers() throws Exception {
		String sellersComment = null;
		for (final int page : new int[] { DETAIL, PERSON, WEB }) {
			TestSupport.backend();
			as("seed_seller_1");
			final Activity seller = loaded(page, "2");
			// seed_seller_1 comments first, on a page of its own.
			comment(seller, page, "周末可以看货");
			TestSupport.idleUntil(() -> rows(seller, page) == 1);
			sellersComment = ((com.quatarex.jiutao.model.DetailCommentInfo) ((ListView) seller
					.findViewById(LIST[page])).getAdapter().getItem(0)).getC_id();

			as("seed_seller_2");
			// seed_seller_2 opens a new page that loads the seller's comment, then adds one.
			final Activity a = loaded(page, "2");
			comment(a, page, "好的");
			TestSupport.idleUntil(() -> rows(a, page) == 2);
			final ListView list = (ListView) a.findViewById(LIST[page]);
			// newest first: row 0 is mine, row 1 the seller's
			Dialog before = ShadowDialog.getLatestDialog();
			// Clicking someone else's comment opens no dialog and turns the input into a reply to
			// its author.
			list.performItemClick(null, 1, 1);
			assertEquals(before, ShadowDialog.getLatestDialog());
			assertEquals("回复：小林", ((EditText) a.findViewById(INPUT[page])).getHint().toString());

			// Clicking one's own comment opens the delete confirmation.
			list.performItemClick(null, 0, 0);
			Dialog confirm = ShadowDialog.getLatestDialog();
			assertNotSame(before, confirm);
			confirm.findViewById(DELETE_OK[page]).performClick();
			TestSupport.idleUntil(() -> rows(a, page) == 1);
			// Only the seller's comment, captured above by its id, remains.
			assertEquals(sellersComment, ((com.quatarex.jiutao.model.DetailCommentInfo) list.getAdapter().getItem(0)).getC_id());

			// a reply picked and the panel closed: the comment button then comments on the listing
			list.performItemClick(null, 0, 0);
			a.findViewById(CLOSE[page]).performClick();
			comment(a, page, "包邮吗");
			TestSupport.idleUntil(() -> rows(a, page) == 2);
			// The stored comment has no reply field, because closing the panel dropped the picked
			// reply target.
			assertFalse(TestSupport.record("comments", "content", "包邮吗").has("reply"));
		}
		// the backend refuses another's comment, which the task reports as a failure
		final boolean[] refused = new boolean[1];
		// Runs as seed_seller_2, the last sign-in, on the seller's comment kept from the WEB pass.
		CommentDeleteTask task = new CommentDeleteTask(sellersComment, "2");
		task.setCallback(new CommentDeleteCallback() {
			public void onSuccess(String res) {
			}
			public void onFailure() {
				refused[0] = true;
			}
		});
		task.execute("");
		// The refusal reaches onFailure, not onSuccess.
		TestSupport.idleUntil(() -> refused[0]);
	}

	@Test
	public void likeOrCollectToggles() throws Exception {
		for (final int page : new int[] { DETAIL, PERSON, WEB }) {
			TestSupport.backend();
			final Activity a = loaded(page, "1");
			a.findViewById(LIKE[page]).performClick();
			// The first click turns the like on and the second turns it off again, each after its
			// request answers.
			TestSupport.idleUntil(() -> icon(a, page) == LIKED[page]);
			if (page == DETAIL) {
				// Detail also writes the like count into its list row.
				assertEquals("1", RecommendFragment.recommendList.get(0).getPoint_like());
			}
			a.findViewById(LIKE[page]).performClick();
			TestSupport.idleUntil(() -> icon(a, page) == UNLIKED[page]);
		}
		// the list row the page came from holds no like count
		final Activity d = loaded(DETAIL, "1");
		// An empty like count on the list row still lets the toggle turn on.
		RecommendFragment.recommendList.get(0).setPoint_like("");
		d.findViewById(LIKE[DETAIL]).performClick();
		TestSupport.idleUntil(() -> icon(d, DETAIL) == LIKED[DETAIL]);
	}

	static View row(Activity a, int page, int row) {
		// Each call clicks the menu again, so the row returned comes from a freshly shown popup.
		a.findViewById(MENU[page]).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(row);
	}

	@Test
	public void contactsTheSellerAndSharesTheListing() throws Exception {
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		for (final int page : new int[] { DETAIL, PERSON, WEB }) {
			TestSupport.backend();
			Activity a = loaded(page, "1");
			// Listing 1 hides the bottom row; its top row copies the seller's WeChat id.
			assertEquals(View.GONE, row(a, page, R.id.popup_share_item_bottom).getVisibility());
			row(a, page, R.id.popup_share_item_top).performClick();
			assertEquals("xiaolin_wx", clip.getText().toString());
			row(a, page, R.id.popup_share_item_middle).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The call row asks first; confirming and then idling lets the call intent start.
			shadowOf(Looper.getMainLooper()).idle();
			// started skips any intents still queued from earlier steps.
			assertEquals("tel:13800000001", TestSupport.started(Intent.ACTION_CALL).getDataString());
			row(a, page, R.id.popup_share_item_message).performClick();
			TestSupport.started(MessageActivity.class.getName());
			// The letter row starts MessageActivity and saves the seller's uid for it.
			assertEquals("seed_seller_1", MyApplication.prefs.getString("detail_username"));

			a.findViewById(SHARE[page]).performClick();
			// The share button's link ends with the listing id.
			assertTrue(ShareSDK.lastShare.toMap().get("url").toString().endsWith("shop_id=1"));

			// Listing 3 shows the bottom row, which copies its QQ number instead.
			Activity noWechat = loaded(page, "3");
			row(noWechat, page, R.id.popup_share_item_bottom).performClick();
			assertEquals("10001", clip.getText().toString());
		}
	}
}
