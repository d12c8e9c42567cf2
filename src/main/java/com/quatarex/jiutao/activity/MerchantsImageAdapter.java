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

/**
 * Pages a merchant's photos in the image flow; each page shows one photo and opens the preview
 * when tapped.
 */
class MerchantsImageAdapter extends BaseAdapter {
	private Context context;
	private List<ImageUrl> imageUrls;
	private LayoutInflater inflater = null;
	final MerchantsDetail detail;

	public MerchantsImageAdapter(MerchantsDetail detail, Context context, List<ImageUrl> imageUrls) {
		super();
		this.detail = detail;
		this.context = context;
		this.imageUrls = imageUrls;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return this.imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The page's image view is its tag, so a recycled page skips the lookup.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.detail_image, null);
			imageView = (ImageView) convertView.findViewById(R.id.image_view);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		// The listener is replaced on every bind so the preview receives this page's position.
		imageView.setOnClickListener(new ImagePreviewClickListener(this.imageUrls, this.detail, position));
		// Photo paths are relative to the same host as the merchant's logo.
		MyApplication.imageLoader.displayImage("http://api.example"
				+ this.imageUrls.get(position).getImgurl(),
				imageView, this.detail.displayOptions);
		return convertView;
	}
}
