/*
 * Shows an image grid and a popup with camera, album and cancel buttons, and adds camera shots to
 * the shared SelectedPhotos list. onCreate decodes the shared default bitmap, registers the
 * activity in ActivityStack, inflates the layout and calls initViews, which builds the popup and
 * the grid adapter. A capture started by openCamera returns through onActivityResult with request
 * code 1. That result is saved to a file and added to the list while fewer than nine photos are
 * held. onRestart refreshes the adapter, and the back key finishes every registered activity.
 */
package com.quatarex.jiutao.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.photo.util.ActivityHelper;
import com.quatarex.jiutao.photo.util.ActivityStack;
import com.quatarex.jiutao.photo.util.PhotoItem;
import com.quatarex.jiutao.photo.util.SelectedPhotos;
import com.quatarex.jiutao.utils.BitmapUtils;

public class MainActivity extends Activity {
	ImageGridAdapter gridAdapter;
	View rootView;
	LinearLayout popupContainer;
	// popup窗口
	PopupWindow popupWindow = null;
	private GridView gridView;

	public static Bitmap defaultBitmap;

	public void initViews() {
		// popupwindow

		popupWindow = new PopupWindow(this);
		View view = getLayoutInflater()
				.inflate(R.layout.gallery_select_type, null);
		popupContainer = (LinearLayout) view
				.findViewById(R.id.camera_mid_container);

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		// A non-null background lets this focusable, outside-touchable popup be dismissed by
		// touches outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.camera_popup_container);
		Button cameraButton = (Button) view.findViewById(R.id.camera_open);
		Button albumButton = (Button) view.findViewById(R.id.album);
		Button cancelButton = (Button) view.findViewById(R.id.cancle);
		parent.setOnClickListener(new PopupDismissListener(this));
		cameraButton.setOnClickListener(new CameraButtonListener(this));
		albumButton.setOnClickListener(new AlbumButtonListener(this));
		cancelButton.setOnClickListener(new CancelButtonListener(this));

		gridView = (GridView) findViewById(R.id.gridview);

		// A fully transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(0));

		gridAdapter = new ImageGridAdapter(MainActivity.this, this);
		gridAdapter.update();
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	// 打开相机
	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Request code 1 is the only code onActivityResult handles.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Captures are dropped once nine photos are held: with 9 already selected, even an OK
			// result adds nothing.
			if (SelectedPhotos.photos.size() < 9) {

				if (resultCode == RESULT_OK) {
					// The current time in milliseconds becomes the saved file's name.
					String filename = String.valueOf(System
							.currentTimeMillis());

					// The capture arrives as a bitmap in the result intent's "data" extra.
					Bitmap bm = (Bitmap) data.getExtras().get("data");

					String path = BitmapUtils.saveBitmap(bm, filename);

					PhotoItem photo = new PhotoItem();
					photo.setImagePath(path);
					photo.setBitmap(bm);

					SelectedPhotos.photos.add(photo);
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.init(this);
		// The bitmap is static, so each new instance replaces it.
		defaultBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_addpic_unfocused);
		// Registering here lets the back key finish this activity along with the others in the
		// list.
		ActivityStack.activities.add(this);
		rootView = getLayoutInflater().inflate(R.layout.image_grid, null);
		setContentView(rootView);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Each non-null entry is finished, but none is removed from the list here.
			for (int i = 0; i < ActivityStack.activities.size(); i++) {
				if (ActivityStack.activities.get(i) != null) {
					ActivityStack.activities.get(i).finish();
				}
			}
			finish();
			return true;
		} else {
			// All other keys are consumed as well, so they get no default handling.
			return true;
		}
	}

	@Override
	protected void onRestart() {
		// The adapter is refreshed each time the activity returns from being stopped.
		gridAdapter.update();
		super.onRestart();
	}

}
