/*
 * Feeds a release's image list to the detail screen's image flow. Each row is one ImageView,
 * recycled through an ImagePagerHolder kept as the view tag. The image is loaded by the shared
 * image loader with the detail screen's thumbnail options, and a tap opens a preview.
 */
package com.quatarex.jiutao.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.utils.ImagePreviewClickListener;

import java.util.List;

class ImagePagerAdapter extends BaseAdapter {
	public ImagePagerAdapter(PersonDetail detail, Context context, List<ImageUrl> imageUrls) {
		this.detail = detail;
		this.context = context;
		this.imageUrls = imageUrls;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	final PersonDetail detail;

	private Context context;
	private LayoutInflater inflater = null;
	private List<ImageUrl> imageUrls = null;

	@Override
	public int getCount() {
		// The list must not be null; an empty list gives zero rows.
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImagePagerHolder holder = null;
		if (convertView == null) {
			holder = new ImagePagerHolder(ImagePagerAdapter.this);
			convertView = inflater.inflate(R.layout.detail_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image_view);
			convertView.setTag(holder);
		} else {
			holder = (ImagePagerHolder) convertView.getTag();
		}

		// A new listener is made on every bind, because a recycled view may now show a different
		// position; the preview gets the whole list and this index.
		holder.image.setOnClickListener(new ImagePreviewClickListener(imageUrls, detail, position));
		// The stored image path is appended to the server host before loading.
		MyApplication.imageLoader.displayImage("http://app.example" + imageUrls.get(position).getImgurl(), holder.image, detail.thumbOptions);
		return convertView;
	}

}
