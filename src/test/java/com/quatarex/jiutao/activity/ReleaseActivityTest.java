/*
 * Robolectric tests of ReleaseActivity, the publish form, and the photo pickers it drives. Media
 * is registered under the media authority and answers every query with the image files setUp
 * writes to external storage, so PhotoActivity and AlbumActivity see exactly two images. setUp
 * also clears the static SelectedPhotos list, signs in, and waits until the location client has
 * stored MyApplication.lastLocation, whose city appears as the published listing's location. Each
 * step of a form goes through activity results: nextForResult takes the started intent and checks
 * its request code, the target activity is built from that intent, and its result is fed back with
 * receiveResult. Publishing runs background uploads, after which the tests read the newest listing
 * from the stub backend.
 */
package com.quatarex.jiutao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.TestSupport;
import com.quatarex.jiutao.backend.BackendStub;
import com.quatarex.jiutao.model.SortlistInfo;
import com.quatarex.jiutao.photo.activity.AlbumActivity;
import com.quatarex.jiutao.photo.util.SelectedPhotos;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {

	/** The device's image store as PhotoActivity and AlbumActivity query it: DATA and _ID rows. */
	public static class Media extends ContentProvider {
		/**
		 * Static so setUp can fill it before Robolectric creates the provider; it is cleared and
		 * refilled before every test.
		 */
		static final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same answer whatever the uri, projection, selection or order:
			// one row per path with its list index as _ID, so a.png is 0 and b.png is 1.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns._ID });
			for (int i = 0; i < paths.size(); i++) {
				cursor.addRow(new Object[] { paths.get(i), i });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private BackendStub backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		backend = TestSupport.backend();
		app = RuntimeEnvironment.getApplication();
		TestSupport.signIn("seed_seller_1", "1");
		// SelectedPhotos.photos is static and shared by the form and the pickers; clearing it
		// keeps counts such as the two photos picked earlier from carrying into the next test.
		SelectedPhotos.photos.clear();
		// Marks external storage as mounted so the code under test finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Media.paths.clear();
		Media.paths.add(image("DCIM/a.png"));
		Media.paths.add(image("DCIM/b.png"));
		// Registers Media under the media authority that MediaStore's content URIs use, so picker
		// queries reach it.
		Robolectric.setupContentProvider(Media.class, "media");
		// locate sets the position the location client will report; lastLocation is nulled first
		// so the wait only ends once start() has delivered that position.
		TestSupport.locate("22.54", "113.93", "深圳市");
		MyApplication.lastLocation = null;
		MyApplication.getInstance().locationClient.start();
		TestSupport.idleUntil(() -> MyApplication.lastLocation != null);
	}

	@After
	public void clearFix() {
		// Passing nulls removes the reported position so it does not reach later tests.
		TestSupport.locate(null, null, null);
	}

	private static String image(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		// A 40 by 30 PNG of zero pixels; the pickers only need a decodable image at the path.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	private static ReleaseActivity release() {
		// MainFragment's release tab sends this intent once a uid is stored.
		return Robolectric.buildActivity(ReleaseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class)).setup().get();
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
	}

	/** Clicks a button of the dialog just shown. */
	private static void choose(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static Intent nextForResult(Activity activity, int requestCode) {
		// Consumes the next startActivityForResult and fails if its request code differs, so calls
		// take started intents in the order they were sent.
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity)
				.getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	private static void check(GridView grid, int position) {
		((CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.select_check)).performClick();
	}

	private static ListAdapter grid(ReleaseActivity release) {
		// The form's photo grid; its count is the picked photos plus one add cell.
		return ((GridView) release.findViewById(R.id.img_album_gridview)).getAdapter();
	}

	private static void fillContacts(ReleaseActivity release) {
		// The description and QQ fields every successful publish here needs on top of the mode's
		// own fields.
		type(release, R.id.trade_description_edit, "九成新");
		type(release, R.id.qq_edit, "12345678");
	}

	/** The grid's add cell: popup, album (AlbumActivity), both images checked. */
	private static AdapterView<?> pickBothFromAlbum(ReleaseActivity release) {
		// With no photo picked, position 0 is the add cell; it opens a popup whose popup_update
		// item starts AlbumActivity.
		AdapterView<?> grid = (AdapterView<?>) release.findViewById(R.id.img_album_gridview);
		grid.performItemClick(null, 0, 0);
		click(release.popupWindow.getContentView(), R.id.popup_update);
		AlbumActivity album = TestSupport.open(AlbumActivity.class, release);
		GridView albumGrid = (GridView) album.findViewById(R.id.myGrid);
		check(albumGrid, 0);
		check(albumGrid, 1);
		click(album.getWindow().getDecorView(), R.id.ok_button);
		assertEquals(2, SelectedPhotos.photos.size());
		return grid;
	}

	/** Lets the queued background tasks end, then runs what they posted back. */
	private static void drain() throws Exception {
		// A no-op task put on SERIAL_EXECUTOR only runs after every task queued before it, so
		// done.get() blocks until the pending AsyncTasks' background work has ended; idling the
		// main looper then delivers what they posted back.
		FutureTask<Object> done = new FutureTask<Object>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JsonObject lastListing() {
		JsonArray listings = backend.data().getAsJsonArray("listings");
		// Takes the newest published listing to be the last element of the listings array.
		return listings.get(listings.size() - 1).getAsJsonObject();
	}

	@Test
	public void fixedPriceListingWithTwoAlbumPhotosIsPublished() throws Exception {
		ReleaseActivity release = release();

		// the category list answers request 2 with the choice stored under SortListInfo
		click(release.getWindow().getDecorView(), R.id.sort_layout);
		// Request code 2 is the category pick.
		Intent sort = nextForResult(release, 2);
		assertEquals(SortListActivity.class.getName(), sort.getComponent().getClassName());
		// The result intent is null, so the choice has to sit in the SortListInfo pref before
		// receiveResult delivers it.
		MyApplication.prefs.putObject("SortListInfo",
				new Gson().fromJson("{\"id\":\"301\",\"name\":\"手机\"}", SortlistInfo.class));
		shadowOf(release).receiveResult(sort, 2, null);

		// album: PhotoActivity lists the device's images; both are checked and confirmed
		click(release.getWindow().getDecorView(), R.id.add_image_view);
		// The image dialog's first button is the album: request 0, with photo_count 0 as nothing
		// is picked yet.
		choose(R.id.first_choice_button);
		Intent album = nextForResult(release, 0);
		assertEquals(0, album.getIntExtra("photo_count", -1));
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, album).setup().get();
		GridView photoGrid = (GridView) photos.findViewById(R.id.photoselect_grid);
		assertEquals(2, photoGrid.getAdapter().getCount());
		check(photoGrid, 0);
		check(photoGrid, 1);
		// more_share confirms and finishes PhotoActivity; its result code and intent are then
		// handed to the form by hand, since both activities were built separately.
		click(photos.getWindow().getDecorView(), R.id.more_share);
		TestSupport.idleUntil(photos::isFinishing);
		shadowOf(release).receiveResult(album, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		assertEquals(2, SelectedPhotos.photos.size());
		// Three cells: the two photos plus the add cell.
		assertEquals(3, grid(release).getCount());

		type(release, R.id.trade_title_edit, "旧手机");
		type(release, R.id.transfer_price_edit, "300");
		type(release, R.id.original_price_edit, "999");
		type(release, R.id.phone_edit, "13800138000");
		type(release, R.id.pay_address_edit, "wx_lin");
		fillContacts(release);
		click(release.getWindow().getDecorView(), R.id.publish_button);
		// The uploads and the save run in the background; the form only finishes once the listing
		// is stored.
		TestSupport.idleUntil(release::isFinishing);

		JsonObject listing = lastListing();
		assertEquals("旧手机", listing.get("title").getAsString());
		// 301 comes from the SortListInfo stored above; pay_type is 1 when the trade mode is left
		// alone, against 4 for the auction below.
		assertEquals("301", listing.get("shop_type").getAsString());
		assertEquals("1", listing.get("pay_type").getAsString());
		assertEquals("300", listing.get("real_price").getAsString());
		assertEquals("wx_lin", listing.get("weixin").getAsString());
		assertEquals("深圳市", listing.get("location").getAsString());
		assertEquals(2, listing.getAsJsonArray("images").size());
		// A successful publish sends the newsrefresh broadcast first and empties the selected
		// photos.
		assertEquals("newsrefresh", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertTrue(SelectedPhotos.photos.isEmpty());
	}

	@Test
	public void auctionWithACameraPhotoIsPublished() throws Exception {
		ReleaseActivity release = release();
		click(release.getWindow().getDecorView(), R.id.add_image_view);
		choose(R.id.second_choice_button);
		// TakePhotoListener asks the camera for a file; the camera writes it and hands back no data
		Intent camera = nextForResult(release, 1);
		// The camera intent names an output Uri; the test writes a 60 by 40 JPEG at its path and
		// answers RESULT_OK with no intent, so the form has to read the file itself.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(1, SelectedPhotos.photos.size());

		// the dialog's second button is the auction; its prices replace the sale prices
		click(release.getWindow().getDecorView(), R.id.trade_mode_layout);
		choose(R.id.second_choice_button);
		// The auction shows trade_layout with the start price and markup fields and hides
		// trade_type_layout.
		assertEquals(View.VISIBLE, release.findViewById(R.id.trade_layout).getVisibility());
		assertEquals(View.GONE, release.findViewById(R.id.trade_type_layout).getVisibility());
		type(release, R.id.trade_title_edit, "老相机");
		type(release, R.id.start_price_edit, "100");
		type(release, R.id.increase_range_edit, "10");
		fillContacts(release);
		click(release.getWindow().getDecorView(), R.id.publish_button);
		TestSupport.idleUntil(release::isFinishing);

		JsonObject listing = lastListing();
		assertEquals("老相机", listing.get("title").getAsString());
		assertEquals("4", listing.get("pay_type").getAsString());
		assertEquals("100", listing.get("starting_price").getAsString());
		assertEquals("10", listing.get("markups").getAsString());
		assertEquals(1, listing.getAsJsonArray("images").size());
	}

	@Test
	public void incompleteFormIsRefusedWithItsToast() throws Exception {
		// Taken before the form opens, to prove the refused attempts add no listing.
		int before = backend.data().getAsJsonArray("listings").size();
		ReleaseActivity release = release();
		View root = release.getWindow().getDecorView();
		click(root, R.id.publish_button);
		// The photo check comes first: with no photo the title is not looked at.
		assertEquals("亲 请选张图片再发布吧！", ShadowToast.getTextOfLatestToast());

		// the grid's add cell: popup, camera without an output file, so the bitmap comes as "data"
		((AdapterView<?>) release.findViewById(R.id.img_album_gridview)).performItemClick(null, 0, 0);
		// popup_return starts the camera with request 1.
		click(release.popupWindow.getContentView(), R.id.popup_return);
		Intent camera = nextForResult(release, 1);
		// No output file this time: the thumbnail arrives in the data extra and still becomes one
		// selected photo.
		shadowOf(release).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
		assertEquals(1, SelectedPhotos.photos.size());

		click(root, R.id.publish_button);
		// Each publish stops at the first failing check, in order title, transfer price, phone
		// number; 12812345678 has eleven digits and is still refused.
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		type(release, R.id.trade_title_edit, "书");
		click(root, R.id.publish_button);
		assertEquals("转让价不能为空", ShadowToast.getTextOfLatestToast());
		type(release, R.id.transfer_price_edit, "5");
		type(release, R.id.original_price_edit, "20");
		fillContacts(release);
		type(release, R.id.phone_edit, "12812345678");
		click(root, R.id.publish_button);
		assertEquals("你输入的手机号码不正确。", ShadowToast.getTextOfLatestToast());
		assertFalse(release.isFinishing());
		// The listing count is unchanged, so refused forms never reach the backend.
		assertEquals(before, backend.data().getAsJsonArray("listings").size());
	}

	@Test
	public void lookPhotoDeleteRemovesThePhotoFromTheGrid() throws Exception {
		ReleaseActivity release = release();
		AdapterView<?> grid = pickBothFromAlbum(release);

		// the first photo opens LookPhoto on the grid's files; its delete comes back as 1212
		grid.performItemClick(null, 0, 0);
		Intent look = nextForResult(release, 1212);
		// The filesum extra carries the grid's photo paths in order, the same two files Media
		// lists.
		assertEquals(Media.paths, look.getStringArrayListExtra("filesum"));
		LookPhoto photo = Robolectric.buildActivity(LookPhoto.class, look).setup().get();
		click(photo.getWindow().getDecorView(), R.id.look_photo_delete);
		// LookPhoto's delete result removes the first photo; the second path is left and the grid
		// drops to one photo plus the add cell.
		shadowOf(release).receiveResult(look, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		assertEquals(1, SelectedPhotos.photos.size());
		assertEquals(Media.paths.get(1), SelectedPhotos.photos.get(0).getImagePath());
		assertEquals(2, grid(release).getCount());
	}

	@Test
	public void aDroppedUploadSendsEveryPhotoAgainAndOnlyThatRoundCounts() throws Exception {
		ReleaseActivity release = release();
		pickBothFromAlbum(release);
		type(release, R.id.trade_title_edit, "旧书");
		type(release, R.id.transfer_price_edit, "5");
		type(release, R.id.original_price_edit, "20");
		fillContacts(release);
		// the network drops the first upload once
		final ProxySelector normal = ProxySelector.getDefault();
		// Only the first request to the upload host goes through a proxy that cannot connect;
		// dropped then flips, and every later request or other host falls back to the saved
		// default selector.
		ProxySelector.setDefault(new ProxySelector() {
			boolean dropped;

			@Override
			public List<Proxy> select(URI uri) {
				// Other hosts and every request after the first go through the saved selector.
				if (dropped || !"shop.example".equals(uri.getHost())) {
					return normal.select(uri);
				}
				dropped = true;
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			click(release.getWindow().getDecorView(), R.id.publish_button);
			// the failure starts the second round; the other photo's first-round URL is not kept
			drain();
			// After the first round fails, uploadedImageUrls is empty: the other photo's
			// first-round URL was thrown away, so the retry sends both photos again.
			assertTrue(AppConfig.uploadedImageUrls.isEmpty());
			// Two more drains let the second round's uploads and the save that follows end.
			drain();
			drain();
		} finally {
			// Restored in finally so a failed assertion cannot leave the dropping selector in
			// place for later tests.
			ProxySelector.setDefault(normal);
		}
		assertTrue(release.isFinishing());
		// Exactly two images: only the retried round's URLs count, not three or four.
		assertEquals(2, lastListing().getAsJsonArray("images").size());
	}

	@Test
	public void thePickerOpenedAgainListsEachPhotoOnce() throws Exception {
		ReleaseActivity release = release();
		// Opening the album twice must still list two images, not four, so a second query does not
		// add to the first one's rows.
		for (int i = 0; i < 2; i++) {
			click(release.getWindow().getDecorView(), R.id.add_image_view);
			choose(R.id.first_choice_button);
			PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, nextForResult(release, 0)).setup().get();
			assertEquals(2, ((GridView) photos.findViewById(R.id.photoselect_grid)).getAdapter().getCount());
		}
	}

	@Test
	public void thePhotoGridKeepsACameraPictureWithItsSavedFile() throws Exception {
		// The photo package's own grid screen; its first cell opens a popup whose camera_open item
		// starts request 1.
		Activity photos = Robolectric.buildActivity(com.quatarex.jiutao.photo.activity.MainActivity.class).setup().get();
		((AdapterView<?>) photos.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.camera_open);
		// Only a bitmap comes back in data, so the grid has to save it; the selected photo's path
		// must name an existing file.
		shadowOf(photos).receiveResult(nextForResult(photos, 1), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
		String path = SelectedPhotos.photos.get(0).getImagePath();
		assertTrue(path != null && new File(path).isFile());
	}
}
