/*
 * Pages BiddingDetail's photos like BannerImageAdapter does, but caches the image view in a
 * BiddingImagePagerHolder and loads with detail.avatarOptions. The list is kept by reference, so
 * getCount and getView follow its current contents.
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

/**
 * Adapter for the image flow; each page shows one image and opens a preview when tapped.
 */
class BiddingImagePagerAdapter extends BaseAdapter {
	private Context context;
	private List<ImageUrl> imageUrls;
	private LayoutInflater inflater = null;
	/**
	 * The screen that opens the preview and supplies the display options.
	 */
	final BiddingDetail detail;

	public BiddingImagePagerAdapter(BiddingDetail detail,
			Context context, List<ImageUrl> imageUrls) {
		super();
		this.detail = detail;
		this.context = context;
		this.imageUrls = imageUrls;
		// The inflater is fetched once and reused by every getView call.
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list is read on each call, so an empty list shows no pages.
		return this.imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return this.imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids stay stable only while the list order does.
		return position;
	}

	/**
	 * A recycled view reuses its holder and skips inflating.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BiddingImagePagerHolder holder;
		// A new page is inflated from image_layout with no parent, and its holder keeps the
		// R.id.image view.
		if (convertView == null) {
			holder = new BiddingImagePagerHolder(this);
			convertView = this.inflater.inflate(R.layout.image_layout, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (BiddingImagePagerHolder) convertView.getTag();
		}
		// The listener is replaced on every bind so the preview receives this page's position.
		holder.imageView.setOnClickListener(new ImagePreviewClickListener(this.imageUrls, this.detail, position));
		// Image paths are joined onto a fixed host prefix, so they must be relative.
		MyApplication.imageLoader.displayImage("http://app.example"
				+ this.imageUrls.get(position).getImgurl(),
				holder.imageView, this.detail.avatarOptions);
		return convertView;
	}
}
