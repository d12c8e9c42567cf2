/*
 * Checks private letters between the two seeded sellers, reached from the my page's letter icon or
 * from a listing's menu. setUp adds two letters to the stub's data, an unread one from
 * seed_seller_2 and a reply from seed_seller_1, and loads the data back. The conversation list
 * therefore holds one conversation, and the chat holds both letters. openConversation returns an
 * ActivityController that is not yet created, so a test can step the lifecycle itself. That shows
 * when MessageActivity's polling is queued on, and removed from, its shared static handler.
 */
package com.quatarex.jiutao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Private letters between the two sellers, from the my page's letter icon. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	private BackendStub backend;

	@Before
	public void setUp() throws Exception {
		backend = TestSupport.backend();
		JsonObject data = backend.data();
		// Gson's parser here accepts the unquoted keys and single quotes; letter 101 is unread,
		// which the list marks with a red dot.
		data.add("letters", JsonParser.parseString("[{id:101,pay_id:'1',from:'seed_seller_2',to:'seed_seller_1',"
				+ "content:'还在吗',read:false},{id:102,pay_id:'1',from:'seed_seller_1',to:'seed_seller_2',content:'在的'}]"));
		// Loaded back so the stub serves the added letters.
		backend.load(data.toString());
	}

	/** My page → letter icon → the conversations → the row of seller 2. */
	private static ActivityController<MessageActivity> openConversation() throws Exception {
		// Reuses MyActivityTest's route to the my page.
		MyActivity my = MyActivityTest.openMyPage();
		my.getSupportActionBar().getCustomView().findViewById(R.id.message).performClick();
		final MessageListActivity letters = TestSupport.open(MessageListActivity.class, my);
		// Both letters belong to one conversation, so the list holds one entry.
		TestSupport.idleUntil(() -> letters.messages.size() == 1);
		ListView list = letters.listView;
		// The conversation row sits at adapter position 1 and shows the other seller's name and
		// the latest letter.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("阿杰", TestSupport.text(row, R.id.username));
		assertEquals("在的", TestSupport.text(row, R.id.comment));
		assertEquals(View.VISIBLE, row.findViewById(R.id.red_point).getVisibility());
		list.performItemClick(row, 1, 1);
		// Returned uncreated; each test advances the lifecycle itself.
		return Robolectric.buildActivity(MessageActivity.class, shadowOf(letters).getNextStartedActivity());
	}

	@Test
	public void aConversationShowsBothSidesAndPollsInOneLoop() throws Exception {
		ActivityController<MessageActivity> controller = openConversation().create();
		final MessageActivity chat = controller.get();
		// the first load schedules the next poll, nothing before it
		assertFalse(MessageActivity.handler.hasCallbacks(chat.pollRunnable));
		controller.start().resume().visible();
		TestSupport.idleUntil(() -> chat.messages.size() == 2);
		// With both letters loaded, the next poll is queued on the static handler.
		assertTrue(MessageActivity.handler.hasCallbacks(chat.pollRunnable));
		assertEquals("阿杰", ((TextView) chat.findViewById(R.id.title_button)).getText().toString());
		assertEquals("101", chat.lastMessageId);
		// Row 0 is the other side's letter, laid out in content_layout; row 1 is the signed-in
		// seller's, in tag_layout.
		View theirs = chat.messageAdapter.getView(0, null, chat.messageListView);
		assertEquals(View.VISIBLE, theirs.findViewById(R.id.content_layout).getVisibility());
		assertEquals("还在吗", TestSupport.text(theirs, R.id.time));
		View mine = chat.messageAdapter.getView(1, null, chat.messageListView);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.tag_layout).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.content_layout).getVisibility());
		assertEquals("在的", TestSupport.text(mine, R.id.price));
		controller.pause().stop().destroy();
		// Destroying removes the pending poll, leaving the shared handler clear for the next test.
		assertFalse(MessageActivity.handler.hasCallbacks(chat.pollRunnable));
	}

	@Test
	public void aSentLetterShowsOnMySideAnEmptyOneIsRefusedAndAFailedOneStaysTyped() throws Exception {
		final MessageActivity chat = openConversation().setup().get();
		TestSupport.idleUntil(() -> chat.messages.size() == 2 && !chat.progressDialog.isShowing());
		chat.inputEditText.setText("明天下午可以看货");
		chat.sendLayout.performClick();
		// A sent letter appends as the third message, clears the input and is stored by the
		// backend.
		TestSupport.idleUntil(() -> chat.messages.size() == 3 && !chat.progressDialog.isShowing());
		assertEquals("", chat.inputEditText.getText().toString());
		assertEquals("明天下午可以看货", TestSupport.text(chat.messageAdapter.getView(2, null, chat.messageListView), R.id.price));
		assertEquals(3, backend.data().getAsJsonArray("letters").size());

		// With empty input nothing is sent, and both counts stay at 3.
		chat.sendLayout.performClick();
		TestSupport.idleUntil(() -> !chat.progressDialog.isShowing());
		assertEquals(3, chat.messages.size());
		assertEquals(3, backend.data().getAsJsonArray("letters").size());

		// with the network down the letter stays typed and the failure is told
		chat.inputEditText.setText("到了吗");
		// Repoints the proxy so the send fails; useAsProxy restores it afterwards.
		System.setProperty("http.proxyPort", "1");
		chat.sendLayout.performClick();
		TestSupport.idleUntil(() -> !chat.progressDialog.isShowing());
		backend.useAsProxy();
		// A failed send keeps the typed text and toasts the load failure.
		assertEquals("到了吗", chat.inputEditText.getText().toString());
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLetterRowOfAListingsMenuOpensItsConversation() throws Exception {
		ListingPagesTest.as("seed_seller_2");
		// The letter row in listing 1's menu opens the same conversation with seed_seller_1.
		Activity page = ListingPagesTest.loaded(ListingPagesTest.DETAIL, "1");
		ListingPagesTest.row(page, ListingPagesTest.DETAIL, R.id.popup_share_item_message).performClick();
		final MessageActivity chat = Robolectric.buildActivity(MessageActivity.class,
				TestSupport.started(MessageActivity.class.getName())).setup().get();
		TestSupport.idleUntil(() -> chat.messages.size() == 2);
		assertEquals("101", chat.lastMessageId);
	}
}
