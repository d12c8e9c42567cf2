/*
 * Lists images from the device's external media store, newest first, in a selectable grid, and
 * uploads the chosen ones. initData fills the shared AppConfig.galleryImagePaths before
 * initPhotoGrid hands that list to PhotoSelectAdapter. btnChoosePhotosClick copies the adapter's
 * selection into AppConfig.selectedImagePaths and starts one ImageUploadTask per path. The
 * "photo_count" extra lowers the limit of nine.
 */
package com.quatarex.jiutao.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.ToastUtil;

public class PhotoActivity extends BaseActivity implements View.OnClickListener {

	private int selectedCount;// 已选择的照片数量
	private Button titleButton;
	Button confirmButton;
	private ImageButton backButton;
	GlobalProgressDialog progressDialog;
	int maxCount = 9;// 最大照片选择张数
	DisplayImageOptions imageOptions;// 图片参数
	PhotoSelectAdapter photoAdapter;
	Handler handler = new PhotoUploadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photoselect);
		super.onCreate(savedInstanceState);
	}

	private void initPhotoGrid() {
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null).showImageForEmptyUri(R.drawable.user_default)
				.showImageOnFail(R.drawable.user_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		photoAdapter = new PhotoSelectAdapter(PhotoActivity.this,
				PhotoActivity.this, AppConfig.galleryImagePaths);
		GridView gView1 = (GridView) findViewById(R.id.photoselect_grid);
		gView1.setAdapter(photoAdapter);
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.post_detail_backButton);
		titleButton = (Button) findViewById(R.id.title_text);
		confirmButton = (Button) findViewById(R.id.more_share);

	}

	@Override
	protected void initData() {
		selectedCount  = getIntent().getIntExtra("photo_count", 0);
		// The limit is reduced by the "photo_count" extra; for example, a count of 3 leaves 6,
		// shown as "0/6" on the confirm button.
		maxCount  = maxCount - selectedCount;
		confirmButton.setVisibility(View.VISIBLE);
		titleButton.setText("相册");
		confirmButton.setText("0/"+maxCount);
		// The previous selection and the previous listing are cleared before the grid adapter reads
		// galleryImagePaths.
		AppConfig.selectedImagePaths.clear();
		AppConfig.galleryImagePaths.clear();
		String[] projection = { MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns._ID };
		ContentResolver cr = getApplicationContext().getContentResolver();
		// Asks only for the file path and id columns, sorted by DATE_TAKEN descending so that the
		// most recent photos come first in the grid.
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Images.Media.DATE_TAKEN
						+ " DESC");
		// No cursor comes back when the device has no image store.
		for (int i = 0; cursor != null && i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			int dataColumn = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

			AppConfig.galleryImagePaths.add(cursor.getString(dataColumn));
			// The index i matches the list position only because the list was cleared just above.
			Log.i("imageUrl", AppConfig.galleryImagePaths.get(i));
		}
		if (cursor != null) {
			cursor.close();
		}
		initPhotoGrid();
		// The progress dialog is created here, and btnChoosePhotosClick reads it, so that method
		// depends on initData having run first.
		progressDialog = new GlobalProgressDialog(this, R.style.Dialog);
	}

	public void btnChoosePhotosClick(View v) {
		AppConfig.selectedImagePaths = photoAdapter.getSelectedPaths();
		// A selection larger than the remaining limit is rejected with a toast and nothing is
		// uploaded, though the selection stays in AppConfig.selectedImagePaths.
		if(AppConfig.selectedImagePaths.size()>maxCount){
			ToastUtil.showToast(getApplicationContext(),
					"最多选择"+maxCount+"张图片，把你最喜欢的留下来吧！", 2000);
			return;
		}
		Log.d(PhotoActivity.class.getSimpleName(),
				"Selected Items: " + AppConfig.selectedImagePaths.toString());
		try {
			if (!progressDialog.isShowing() && progressDialog != null) {
				progressDialog.showLoading();
				// Starts one upload task per selected path, each given its index in the list,
				// while the progress dialog is shown once for the whole batch; a tap while it is
				// showing starts nothing.
				for (int i = 0; i < AppConfig.selectedImagePaths.size(); i++) {
					ImageUploadTask uploadTask = new ImageUploadTask(
							PhotoActivity.this, AppConfig.selectedImagePaths.get(i), i);
					uploadTask.execute("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_detail_backButton:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
