/*
 * Shows the shared selection in the picker's grid, each cell an ImageView kept in its view's tag,
 * with MainActivity.defaultBitmap in the trailing add cell. update moves
 * SelectedPhotos.currentIndex toward the photo count and posts a message to the Handler, whose
 * handleMessage calls notifyDataSetChanged on the thread that created the adapter, so update can
 * be called from a worker thread.
 */
package com.quatarex.jiutao.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.photo.util.SelectedPhotos;

/**
 * The picker's grid: the selected photos, then the add cell while fewer than nine are chosen.
 */
@SuppressLint("HandlerLeak")
public class ImageGridAdapter extends BaseAdapter {

	final MainActivity activity;

	private LayoutInflater inflater;

	public ImageGridAdapter(MainActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	// 刷新GridView
	public void update() {
		// Moves up by one per call only while it differs from the photo count; with 4 photos, 2
		// becomes 3.
		if (SelectedPhotos.currentIndex != SelectedPhotos.photos.size()) {
			SelectedPhotos.currentIndex++;
		}
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}

	@Override
	public int getCount() {
		// With 4 photos, for example, there are 5 cells; at nine the add cell is dropped.
		if (SelectedPhotos.photos.size() != 9) {
			return SelectedPhotos.photos.size() + 1;
		} else {
			return 9;
		}
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is given; click handling works from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.release_image_item, parent, false);
			imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
			// The ImageView is kept in the tag so a reused cell skips findViewById.
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}

		// This position can only be the add cell, because getCount adds that extra cell only while
		// there are fewer than nine photos.
		if (position == SelectedPhotos.photos.size()) {
			imageView.setImageBitmap(MainActivity.defaultBitmap);
		} else {
			imageView.setImageBitmap(SelectedPhotos.photos.get(position).getBitmap());
		}

		return convertView;
	}

}
