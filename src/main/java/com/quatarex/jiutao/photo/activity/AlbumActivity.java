/*
 * Lists image file paths from MediaStore, newest first, into an AlbumGridAdapter, and on ok turns
 * each checked path into a PhotoItem appended to SelectedPhotos.photos. maxCount is computed once
 * in onCreate from the selection size at that moment and is read by the adapter on every check.
 * The ok button shows the checked count over maxCount. Ok and back both finish the screen, but
 * only ok adds photos.
 */
package com.quatarex.jiutao.photo.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.photo.util.PhotoItem;
import com.quatarex.jiutao.photo.util.SelectedPhotos;
import com.quatarex.jiutao.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's images, newest first. The checked ones join SelectedPhotos when the ok button is
 * pressed, up to nine photos in all.
 */
public class AlbumActivity extends Activity implements View.OnClickListener {

	Button okButton;
	AlbumGridAdapter gridAdapter;
	/**
	 * How many more photos fit beside those already selected.
	 */
	int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		// With 4 photos already chosen, for example, maxCount is 5.
		maxCount = 9 - SelectedPhotos.photos.size();
		List<String> paths = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.ImageColumns.DATA }, null, null,
				MediaStore.Images.Media.DATE_TAKEN + " DESC");
		// No cursor comes back when the device has no image store.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		okButton = (Button) findViewById(R.id.ok_button);
		// Starts at zero checked; the adapter rewrites this text after every accepted change.
		okButton.setText("0/" + maxCount);
		okButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		gridAdapter = new AlbumGridAdapter(this, paths);
		((GridView) findViewById(R.id.myGrid)).setAdapter(gridAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_button) {
			for (String path : gridAdapter.getSelectedPaths()) {
				PhotoItem item = new PhotoItem();
				item.setImagePath(path);
				// The original file also serves as the thumbnail path.
				item.setThumbnailPath(path);
				// Each checked photo's bitmap is loaded here on the main thread before the screen
				// finishes.
				item.setBitmap(BitmapUtils.loadScaledBitmap(this, path));
				SelectedPhotos.photos.add(item);
			}
		}
		// Also reached for the back button, so leaving with back discards the checks.
		finish();
	}
}
