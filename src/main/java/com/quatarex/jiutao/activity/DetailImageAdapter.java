/*
 * Loads one detail_image_item per ImageUrl entry and shows the image from a fixed host prefix plus
 * the entry's relative path, using the Detail's itemImageOptions and the shared
 * MyApplication.imageLoader. getView reuses a recycled row through the ImageViewHolder kept in the
 * view's tag. It then binds a preview click listener that carries the whole list and the row
 * position.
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

class DetailImageAdapter extends BaseAdapter {
	private List<ImageUrl> imageUrls;
	private LayoutInflater inflater = null;
	private Context context;
	final Detail detail;

	public DetailImageAdapter(Detail detail, Context context, List<ImageUrl> imageUrls) {
		this.detail = detail;
		this.context = context;
		this.imageUrls = imageUrls;
		// The inflater is fetched once here and reused for every new row.
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			convertView = inflater.inflate(R.layout.detail_image_item, null);

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.detail_image);

			// 将获得的ViewHolder对象中对应的属性绑定我们之前获取到的convertView对应的控件实例
			convertView.setTag(holder);
		} else {
			// 将存储在convertView中的ViewHolder通过getTag获取，赋值给局部变量
			holder = (ImageViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind, including on recycled rows, so a reused view
		// never keeps the position of the row it showed before.
		holder.imageView.setOnClickListener(new ImagePreviewClickListener(
				imageUrls, detail, position));
		MyApplication.imageLoader.displayImage("http://api.example"
				+ imageUrls.get(position).getImgurl(), holder.imageView,
				detail.itemImageOptions);
		return convertView;
	}
}
