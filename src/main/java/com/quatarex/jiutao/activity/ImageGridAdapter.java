/*
 * Backs the release screen's photo grid from the shared static SelectedPhotos list. It shows each
 * chosen photo plus one trailing add-picture cell until nine photos are chosen. Refresh requests
 * are sent as handler messages, so the redraw runs on the handler's thread, where RefreshHandler
 * calls notifyDataSetChanged on the activity's grid adapter.
 */
package com.quatarex.jiutao.activity;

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

@SuppressLint("HandlerLeak")
public class ImageGridAdapter extends BaseAdapter {

	final ReleaseActivity activity;

	private LayoutInflater inflater;
	private int selectedIndex = -1;

	public ImageGridAdapter(ReleaseActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the adapter, so refresh
	 * messages are handled there.
	 */
	Handler handler = new RefreshHandler(this);

	// 刷新GridView
	public void refresh() {
		scheduleRefresh();
	}

	// 未到末尾时推进当前索引，然后通知刷新
	public void scheduleRefresh() {
		// SelectedPhotos.currentIndex is advanced unless it already equals the photo count; either
		// way a message with what 1 triggers the redraw.
		if (SelectedPhotos.currentIndex == SelectedPhotos.photos.size()) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		} else {
			SelectedPhotos.currentIndex++;
			Message messagex = new Message();
			messagex.what = 1;
			handler.sendMessage(messagex);
		}
	}

	@Override
	public int getCount() {
		// Example: 3 photos give 4 cells, the last one being the add button; at exactly 9 photos
		// no add cell is shown.
		if (SelectedPhotos.photos.size() != 9) {
			return SelectedPhotos.photos.size() + 1;
		} else {
			return 9;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridHolder holder;
		// Rows are recycled through the ImageGridHolder stored as the view tag, so the image view
		// is looked up once per inflated row.
		if (convertView == null) {
			holder = new ImageGridHolder(this);
			convertView = inflater.inflate(R.layout.release_image_item, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder) convertView.getTag();
		}

		if (position == 9)
			holder.imageView.setVisibility(View.GONE);
		else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(R.drawable.add_pic_du_three);
		}
		// Every cell except the one at index photos.size() shows that photo's bitmap, overwriting
		// the add-picture image set above; the cell at that index keeps the add image.
		if (position != SelectedPhotos.photos.size()) {
			holder.imageView.setImageBitmap(SelectedPhotos.photos.get(position).getBitmap());
		}

		return convertView;
	}

}
