/*
 * Form for publishing a listing. onCreateView binds the views, registers the listeners and
 * restores draft data. Photos fill up to nine slots, kept in step by index across photoFiles,
 * photoViews and photoNames. They arrive through onActivityResult from the selected-image list
 * (request 0) or from a file that is cached and uploaded with ImageUploadTask (request 1), and are
 * removed by a position result (request 1212). Category, usage, trade type and period come from
 * SortListActivity and small dialogs. Submit checks the fields and starts PublishTask, and
 * onDestroy clears the shared image lists in AppConfig.
 */
package com.quatarex.jiutao.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.BaseFragment;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.activity.SortListActivity;
import com.quatarex.jiutao.loadimage.CacheDirHelper;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.model.SortlistInfo;
import com.quatarex.jiutao.utils.BitmapUtils;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.StorageUtils;
import com.quatarex.jiutao.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks from the form rows, the add-photo view and the submit button; its item-click
 * handler sets the category label from a list's String item.
 */
public class ReleaseFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Fixed cache file names, one per photo slot, matched by index to photoViews.
	 */
	private static final String[] photoNames = { "photo1.jpg", "photo2.jpg", "photo3.jpg", "photo4.jpg", "photo5.jpg",
			"photo6.jpg", "photo7.jpg", "photo8.jpg", "photo9.jpg" };

	/**
	 * Holds only the most recently shown dialog. Each show…Dialog call replaces it, and the period
	 * listeners and onItemClick dismiss through this field.
	 */
	Dialog dialog;

	public BDLocation currentLocation;

	/**
	 * Created in restoreDraft and shared by the photo upload and the publish step; while it is
	 * showing, neither task is started again.
	 */
	GlobalProgressDialog progressDialog;

	/**
	 * The application's shared LocationClient, taken in setupListeners. This fragment sets its
	 * options and stops it in onStop.
	 */
	private LocationClient locationClient;

	/**
	 * The saved category, read from the "SortListInfo" preference object in restoreDraft and again
	 * after the category list returns.
	 */
	SortlistInfo sortInfo;

	/**
	 * Children are deleted first because a directory can only be removed once it is empty. A path
	 * that is neither file nor directory, such as one that does not exist, is left alone.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
		} else if (fileOrDirectory.isDirectory()) {
			File[] childFile = fileOrDirectory.listFiles();
			// listFiles returns null on an I/O error; the directory is still deleted in that case.
			if (childFile == null || childFile.length == 0) {
				fileOrDirectory.delete();
				return;
			}
			for (int i = 0; i < childFile.length; i++) {
				// Children are deleted depth-first before their parent, so images/photo1.jpg goes
				// first and then images.
				deleteRecursive(childFile[i]);
			}
			fileOrDirectory.delete();
		}
	}

	/**
	 * ~导入照片自定义对话框
	 */
	private void showPhotoDialog() {
		// All four dialogs share the R.layout.dialog layout, and each one relabels its title and
		// buttons.
		View view = LayoutInflater.from(MyApplication.getInstance().getApplicationContext())
				.inflate(R.layout.dialog, null);
		// The latest dialog is kept in this field so that onItemClick can dismiss it.
		dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		dialog.setCancelable(true);
		Button button1 = (Button) view.findViewById(R.id.dialog_button1);
		Button button2 = (Button) view.findViewById(R.id.dialog_button2);

		button1.setOnClickListener(new PhotoPickListener(this));
		button2.setOnClickListener(new CameraCaptureListener(this));
		dialog.show();
	}

	/**
	 * ~使用情况自定义对话框
	 */
	private void showUsageDialog() {
		View view = LayoutInflater.from(MyApplication.getInstance().getApplicationContext())
				.inflate(R.layout.dialog, null);
		// Each show…Dialog call inflates a fresh view and builds a new dialog; an earlier one that
		// is still open stays open but loses its reference here.
		dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		dialog.setCancelable(true);

		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText("使用情况");
		Button button1 = (Button) view.findViewById(R.id.dialog_button1);
		button1.setText("全新");
		Button button2 = (Button) view.findViewById(R.id.dialog_button2);
		button2.setText("非全新");

		button1.setOnClickListener(new UsageNewListener(this, button1));
		button2.setOnClickListener(new UsageNotNewListener(this, button2));
		dialog.show();
	}

	/**
	 * 交易方式自定义对话框
	 */
	private void showTradeDialog() {
		View view = LayoutInflater.from(MyApplication.getInstance().getApplicationContext())
				.inflate(R.layout.dialog, null);
		dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		dialog.setCancelable(true);

		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText("交易方式");
		Button button1 = (Button) view.findViewById(R.id.dialog_button1);
		button1.setText("出售");
		Button button2 = (Button) view.findViewById(R.id.dialog_button2);
		button2.setText("交换");
		Button button3 = (Button) view.findViewById(R.id.dialog_button3);
		LinearLayout button3Layout = (LinearLayout) view.findViewById(R.id.dialog_layout_button3);
		// Only the trade and period dialogs make the shared layout's third row visible. The photo
		// and usage dialogs do not touch it and wire just two buttons.
		button3Layout.setVisibility(View.VISIBLE);
		button3.setText("免费赠送");
		button3.setVisibility(View.VISIBLE);

		button1.setOnClickListener(new TradeSellListener(this, button1));
		button2.setOnClickListener(new TradeSwapListener(this, button2));
		button3.setOnClickListener(new TradeFreeListener(this, button3));
		dialog.show();
	}

	/**
	 * ~发布周期自定义对话框
	 */
	private void showPeriodDialog() {
		View view = LayoutInflater.from(MyApplication.getInstance().getApplicationContext())
				.inflate(R.layout.dialog, null);
		dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		dialog.setCancelable(true);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText("发布周期");

		Button button1 = (Button) view.findViewById(R.id.dialog_button1);
		button1.setText("7天");
		Button button2 = (Button) view.findViewById(R.id.dialog_button2);
		button2.setText("15天");
		Button button3 = (Button) view.findViewById(R.id.dialog_button3);
		LinearLayout button3Layout = (LinearLayout) view.findViewById(R.id.dialog_layout_button3);
		button3Layout.setVisibility(View.VISIBLE);
		button3.setText("30天");
		button3.setVisibility(View.VISIBLE);

		button1.setOnClickListener(new PeriodSevenDaysListener(this, button1));
		button2.setOnClickListener(new PeriodFifteenDaysListener(this, button2));
		button3.setOnClickListener(new PeriodThirtyDaysListener(this, button3));
		dialog.show();
	}

	/**
	 * ~打开商品分类列表
	 */
	private void openSortList() {
		Intent intent = new Intent(getActivity(), SortListActivity.class);
		// Request code 2 is handled in onActivityResult.
		startActivityForResult(intent, 2);
	}

	/**
	 * ~一些初始化设置
	 */
	private void setupLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		option.setCoorType(coordType);
		// Requests a location fix every 5000 ms, in gcj02 coordinates and with the street address
		// included.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);

		// The options are set on the shared client, so every user of MyApplication.locationClient
		// gets this scan span and mode.
		locationClient.setLocOption(option);
	}

	Button submitButton;

	/**
	 * These show the choices from the period, trade and usage dialogs, and the dialog listeners in
	 * this package write into them directly.
	 */
	TextView periodText;
	TextView tradeText;
	TextView usageText;

	List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();

	/**
	 * ~获取本地存储的数据
	 */
	@Override
	protected void restoreDraft() {
		try {
			// The cache root comes from CacheDirHelper, and photos are cached under its "/images/"
			// folder.
			String root = CacheDirHelper.getCacheDirectory(MyApplication.getInstance().getApplicationContext());
			File file = new File(root + "/images/");
			// Photos left in the cache by an earlier draft are cleared so this draft starts again
			// at photo1.jpg.
			deleteRecursive(file);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Built once per draft restore and reused for every photo slot load.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null).showImageForEmptyUri(R.drawable.default_loading)
				.showImageOnFail(R.drawable.default_loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();// 设置加载图片
		try {
			// Contact fields are prefilled from saved preferences only when a stored value is
			// non-empty.
			if (!TextUtils.isEmpty(MyApplication.prefs.getString("qq"))) {
				qqInput.setText(MyApplication.prefs.getString("qq"));
			}
			if (!TextUtils.isEmpty(MyApplication.prefs.getString("pay_address"))) {
				addressInput.setText(MyApplication.prefs.getString("pay_address"));
			}
			if (!TextUtils.isEmpty(MyApplication.prefs.getString("mobiephone"))) {
				phoneInput.setText(MyApplication.prefs.getString("mobiephone"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// progressDialog exists only after this line, so onActivityResult and the submit button
		// rely on restoreDraft having run from onCreateView.
		progressDialog = new GlobalProgressDialog(getActivity(), R.style.GlobalProgressDialog);// 提示对话框
		// A category saved earlier is shown again; a null result keeps the text view's default.
		sortInfo = (SortlistInfo) MyApplication.prefs.getObject("SortListInfo");

		if (sortInfo != null) {
			// Only the name is shown, without the id check that the request 2 path makes.
			sortNameText.setText(sortInfo.getName());
		}

	}

	private ImageView addPhotoView;

	/**
	 * One entry per filled slot: photoFiles.get(i) is shown in photoViews.get(i) and, for a
	 * request 1 photo, cached as photoNames[i]. size() is the next free slot.
	 */
	List<File> photoFiles = new ArrayList<File>();

	/**
	 * Filled in layout order, slots 1 to 9, so a list index matches both photoFiles and
	 * photoNames.
	 */
	List<ImageView> photoViews = new ArrayList<ImageView>();

	private LinearLayout contactLayout;

	private LinearLayout sortLayout;

	private TextView sortNameText;

	private LinearLayout usageLayout;

	private LinearLayout tradeLayout;

	private LinearLayout addressLayout;

	private LinearLayout phoneLayout;

	private LinearLayout periodLayout;

	private LinearLayout coverLayout;

	private LinearLayout hintLayout;

	private DisplayImageOptions displayOptions;

	/**
	 * ~获取布局文件的内容
	 */
	@Override
	protected void bindViews(View v) {

		addPhotoView = (ImageView) v.findViewById(R.id.mycircle_add_photo);

		photoViews.add((ImageView) v.findViewById(R.id.mycircle_photo1));
		photoViews.add((ImageView) v.findViewById(R.id.mycircle_photo2));
		photoViews.add((ImageView) v.findViewById(R.id.mycircle_photo3));
		photoViews.add((ImageView) v.findViewById(R.id.mycircle_photo4));
		photoViews.add((ImageView) v.findViewById(R.id.mycircle_photo5));
		photoViews.add((ImageView) v.findViewById(R.id.mycircle_photo6));
		photoViews.add((ImageView) v.findViewById(R.id.mycircle_photo7));
		photoViews.add((ImageView) v.findViewById(R.id.mycircle_photo8));
		photoViews.add((ImageView) v.findViewById(R.id.mycircle_photo9));

		for (int i = 0; i < photoViews.size(); i++) {
			// Each preview listener gets its slot index i, the same index that addresses
			// photoFiles and photoViews.
			photoViews.get(i).setOnClickListener(new PhotoPreviewListener(this, i));
		}

		coverLayout = (LinearLayout) v.findViewById(R.id.layout_cover);
		hintLayout = (LinearLayout) v.findViewById(R.id.layout_hint);
		sortLayout = (LinearLayout) v.findViewById(R.id.layout_sort);
		usageLayout = (LinearLayout) v.findViewById(R.id.layout_usage);
		tradeLayout = (LinearLayout) v.findViewById(R.id.layout_trade);
		addressLayout = (LinearLayout) v.findViewById(R.id.layout_address);
		phoneLayout = (LinearLayout) v.findViewById(R.id.layout_phone);
		contactLayout = (LinearLayout) v.findViewById(R.id.layout_contact);
		periodLayout = (LinearLayout) v.findViewById(R.id.layout_period);
		submitButton = (Button) v.findViewById(R.id.btn_release);
		sortNameText = (TextView) v.findViewById(R.id.text_type);
		usageText = (TextView) v.findViewById(R.id.text_usage);
		tradeText = (TextView) v.findViewById(R.id.text_trade);
		addressInput = (EditText) v.findViewById(R.id.edit_address);
		phoneInput = (EditText) v.findViewById(R.id.edit_phone);
		qqInput = (EditText) v.findViewById(R.id.edit_contact);
		titleInput = (EditText) v.findViewById(R.id.title);
		priceInput = (EditText) v.findViewById(R.id.shop_price);
		originalPriceInput = (EditText) v.findViewById(R.id.shop_original_price);
		descriptionInput = (EditText) v.findViewById(R.id.content);
		periodText = (TextView) v.findViewById(R.id.text_period);
	}

	/**
	 * ~点击事件监听
	 */
	@Override
	protected void setupListeners() {
		addPhotoView.setOnClickListener(this);
		coverLayout.setOnClickListener(this);
		hintLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		usageLayout.setOnClickListener(this);
		tradeLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		periodLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Taken from MyApplication here; setupLocationOption needs this field set before it runs.
		locationClient = MyApplication.getInstance().locationClient;
		setupLocationOption();
	}

	/**
	 * ~接收对象
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// photoPathList is built only for request 0, and position only for request 1212.
		List<String> photoPathList = null;
		int position;

		switch (requestCode) {
		case 0:
			// Request 0 rebuilds every slot, with the existing files first and then
			// AppConfig.selectedImagePaths. With 2 photos and 3 selected paths, slots 0 to 4 are
			// shown and photoFiles ends with 5 files.
			photoPathList = new ArrayList<String>();
			// Without external storage the slots are left as they were and a toast is shown.
			if (StorageUtils.isExternalStorageAvailable()) {
				for (int i = 0; i < photoFiles.size(); i++) {
					photoPathList.add(photoFiles.get(i).getPath());
				}
				// Each AppConfig.selectedImagePaths entry is shown and stored as a local file path
				// after the existing photos.
				for (String imagePath : AppConfig.selectedImagePaths) {
					photoPathList.add(imagePath);
				}
				// Cleared so the loop below can add the combined list back in slot order.
				photoFiles.clear();

				// All nine views are hidden first so slots beyond the new count do not keep an old
				// image.
				for (int i = 0; i < photoViews.size(); i++) {
					photoViews.get(i).setVisibility(View.GONE);
				}

				// Every collected path takes the next photo view in order, so the combined list
				// must not hold more than nine entries.
				for (int j = 0; j < photoPathList.size(); j++) {
					ImageView imageView = photoViews.get(j);
					imageView.setVisibility(View.VISIBLE);
					MyApplication.imageLoader.displayImage("file://" + photoPathList.get(j), imageView, displayOptions);
					photoFiles.add(new File(photoPathList.get(j)));
				}
			} else {
				Toast.makeText(MyApplication.getInstance().getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case 1:
			// Request 1 reads one image from faceImage.jpg at the external storage root.
			if (StorageUtils.isExternalStorageAvailable()) {
				String root = CacheDirHelper.getCacheDirectory(MyApplication.getInstance().getApplicationContext());
				if (!TextUtils.isEmpty(root)) {
					File file = new File(Environment.getExternalStorageDirectory() + File.separator + "faceImage.jpg");
					if (file.exists()) {
						// The free slot for this photo: with 3 photos already, position1 is 3 and
						// the cached name is photo4.jpg.
						int position1 = photoFiles.size();
						Bitmap bitmap1 = BitmapUtils.loadScaledBitmap(MyApplication.getInstance()
								.getApplicationContext(), file.getPath());
						String root1 = CacheDirHelper.getCacheDirectory(MyApplication.getInstance()
								.getApplicationContext());
						// A scaled copy is written at quality 100 into the cache folder that
						// restoreDraft emptied, and that cached path is handed to ImageUploadTask.
						final String path = BitmapUtils.saveBitmapToDir(root1 + "/images/",
								photoNames[photoFiles.size()], bitmap1, 100);

						try {
							// The upload starts only when no progress dialog is showing, and the
							// dialog cannot be cancelled until the task ends.
							if (!progressDialog.isShowing() && progressDialog != null) {
								// showLoading is used for the upload, while the submit path calls
								// showPublishing on the same dialog.
								progressDialog.showLoading();// 显示进度对话框
								progressDialog.setCancelable(false);
								new ImageUploadTask(this, path).execute("");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The slot shows this 250 by 250 thumbnail, not the scaled bitmap saved
						// above.
						Bitmap bitmap2 = BitmapUtils.getThumbnail(file, 250, 250, MyApplication.getInstance()
								.getApplicationContext());
						ImageView imageView = photoViews.get(position1);
						// Clearing first drops the slot's previous bitmap before the new one is
						// set.
						imageView.setImageBitmap(null);
						imageView.setImageBitmap(bitmap2);
						imageView.setVisibility(View.VISIBLE);
						// photoFiles.size() still equals position1 here, so this names the same
						// file that saveBitmapToDir wrote above.
						photoFiles.add(new File(CacheDirHelper.getCacheDirectory(MyApplication.getInstance()
								.getApplicationContext()) + "/images/" + File.separator
								+ photoNames[photoFiles.size()]));

						try {
							// The camera file at the storage root is removed once it has been
							// copied to the cache, so the next capture cannot show a stale image.
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Leaves the switch so the add button is refreshed; the return below skips
						// that refresh and super when no capture file exists.
						break;
					}
					return;
				}
				// Reached when the cache root is empty; it shows the same no-storage message as
				// for a missing card.
				Toast.makeText(MyApplication.getInstance().getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case 2:
			// The chosen category comes from preferences, not from the result Intent; nothing
			// changes if its id is empty.
			sortInfo = (SortlistInfo) MyApplication.prefs.getObject("SortListInfo");
			// sortInfo is null when nothing was saved, and the label then keeps its current text.
			if (sortInfo != null) {
				if (!TextUtils.isEmpty(sortInfo.getId())) {
					sortNameText.setText(sortInfo.getName());
				}
			}
			break;
		case 1212:
			// A missing result or position falls back to -1, which leaves the photos untouched and
			// returns before the add button or super are reached.
			position = data == null ? -1 : data.getIntExtra("position", -1);
			if (-1 != position) {
				// The same index is removed from AppConfig.uploadedImageUrls when it has entries, so
				// the two lists keep matching positions.
				photoFiles.remove(position);
				if (AppConfig.uploadedImageUrls.size() != 0) {
					AppConfig.uploadedImageUrls.remove(position);
				}
				// The surviving paths are copied out before photoFiles is cleared, so they can be
				// added back in order.
				List<String> imgPathList = new ArrayList<String>();
				List<File> files = new ArrayList<File>();

				if (files != null) {
					for (File file : photoFiles) {
						imgPathList.add(file.getAbsolutePath());
						files.add(file);
					}

					// The remaining photos are laid out again from slot 0, so no gap is left where
					// the removed one was.
					photoFiles.clear();

					for (int i = 0; i < photoViews.size(); i++) {
						photoViews.get(i).setVisibility(View.GONE);
					}

					// Example: with four photos and position 1 removed, the three left fill slots
					// 0, 1 and 2, and slot 3 is hidden.
					for (int j = 0; j < imgPathList.size(); j++) {
						ImageView imageView = photoViews.get(j);
						imageView.setVisibility(View.VISIBLE);
						MyApplication.imageLoader.displayImage("file://" + imgPathList.get(j), imageView, displayOptions);
						photoFiles.add(new File(imgPathList.get(j)));
					}
				}
			} else {
				return;
			}
			break;
		}

		// Nine is the number of photo views and of names in photoNames, so the add button is
		// hidden once every slot is full.
		if (photoFiles.size() >= 9) {
			addPhotoView.setVisibility(View.GONE);
		} else {
			addPhotoView.setVisibility(View.VISIBLE);
		}
		// super runs after the slots are updated for requests 0, 1 and 2, and for request 1212
		// with a valid position.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * ~点击事件
	 */
	@Override
	public void onClick(View v) {
		// coverLayout, hintLayout, addressLayout, phoneLayout and contactLayout also send clicks
		// here but match no case, so nothing happens for them.
		switch (v.getId()) {
		case R.id.mycircle_add_photo:
			showPhotoDialog();
			break;

		case R.id.layout_sort:

			openSortList();
			break;

		case R.id.layout_usage:

			showUsageDialog();
			break;

		case R.id.layout_trade:

			showTradeDialog();
			break;

		case R.id.layout_period:

			showPeriodDialog();
			break;

		case R.id.btn_release:

			// A listing needs at least one photo; after that the first empty field gets a toast
			// and nothing is sent.
			if (!photoFiles.toString().equals("[]") && photoFiles.size() != 0 && photoFiles != null) {
				// Fields are checked in form order and only the first empty one is reported; for
				// example, an empty title hides a missing price until the title is filled.
				if (TextUtils.isEmpty(titleInput.getText().toString())) {
					ToastUtil.showToast(getActivity(), "标题不能为空", 2000);
				} else if (TextUtils.isEmpty(priceInput.getText().toString())) {
					ToastUtil.showToast(getActivity(), "转让价不能为空", 2000);
				} else if (TextUtils.isEmpty(originalPriceInput.getText().toString())) {
					ToastUtil.showToast(getActivity(), "原价不能为空", 2000);
				} else if (TextUtils.isEmpty(descriptionInput.getText().toString())) {
					ToastUtil.showToast(getActivity(), "商品描述不能为空", 2000);
				} else if (TextUtils.isEmpty(qqInput.getText().toString())) {
					ToastUtil.showToast(getActivity(), "为方便他人与你联系或交易，qq号不能为空", 2000);
				} else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
					ToastUtil.showToast(getActivity(), "为方便他人与你联系或交易，手机号不能为空", 2000);
				} else if (TextUtils.isEmpty(addressInput.getText().toString())) {
					ToastUtil.showToast(getActivity(), "为方便他人与你联系或交易，交易地址不能为空", 2000);
				} else {
					submitButton.setFocusable(false);
					locationClient.start();
					locationClient.stop();
					try {
						// A publish task starts only when no progress dialog is showing, so repeat
						// taps while one is running start no second task.
						if (!progressDialog.isShowing() && progressDialog != null) {
							progressDialog.showPublishing();// 显示进度对话框
							new PublishTask(this).execute("");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				// Shown when no photo is chosen, whatever the other fields hold.
				ToastUtil.showToast(getActivity(), "亲 请选张图片再发布吧！", 2000);
			}

			break;
		}
	}

	/**
	 * The form inputs are package-private and set in bindViews; restoreDraft prefills the address,
	 * phone and QQ inputs.
	 */
	EditText addressInput;
	EditText phoneInput;
	EditText qqInput;
	EditText titleInput;

	EditText priceInput;

	EditText originalPriceInput;

	EditText descriptionInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment manager adds the returned view to
		// container.
		View view = inflater.inflate(R.layout.activity_fragments_release, container, false);

		// bindViews must run first because setupListeners and restoreDraft use the fields it sets.
		bindViews(view);
		setupListeners();
		restoreDraft();

		return view;
	}

	/**
	 * These initializers run at construction, before onCreateView calls setupLocationOption, which
	 * reads them.
	 */
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String coordType = "gcj02";

	/**
	 * ~清空静态列表
	 */
	@Override
	public void onDestroy() {
		// The three AppConfig lists are shared statics; clearing them here stops a later form from
		// starting with this one's selected or uploaded images.
		AppConfig.galleryImagePaths.clear();
		AppConfig.selectedImagePaths.clear();
		AppConfig.uploadedImageUrls.clear();
		super.onDestroy();

	}

	/**
	 * ~点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is expected to return String items; the chosen text becomes the category
		// label.
		String str = (String) parent.getAdapter().getItem(position);

		// The list's item text replaces the category label, while sortInfo and the saved
		// preference are left as they were.
		sortNameText.setText(str);

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onStop() {
		// locationClient is assigned in setupListeners, so this relies on onCreateView having run
		// before the fragment stops.
		locationClient.stop();
		super.onStop();
	}

}
