/*
 * Pager adapter for a full-screen photo viewer. Each page is a zoomable PhotoView that is created
 * on demand, added to the pager and filled asynchronously by the shared image loader. The page
 * object is the view itself, which is why isViewFromObject compares by identity and destroyItem
 * removes the object it is given.
 */
package com.quatarex.jiutao.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.photoview.PhotoView;

import java.util.List;

/**
 * PhotoView适配器
 * 
 */
class LookPhotoAdapter extends PagerAdapter {

	final LookPhoto activity;

	// 图片url列表
	private List<ImageUrl> imageUrls;

	// 图片配置选项
	private DisplayImageOptions options;

	private Context context;

	/**
	 * imageUrls is a raw List stored as List<ImageUrl>, so its elements must really be ImageUrl,
	 * or getImgurl fails with a ClassCastException in createPhotoView.
	 */
	public LookPhotoAdapter(LookPhoto activity, Context context, List imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
		// Loading, empty and failed images all show default_image, and results are cached both in
		// memory and on disk.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		this.context = context;
	}

	@Override
	public int getCount() {
		// The page count follows the list passed in at construction.
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPhotoView(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 设置图片
	 */
	public View createPhotoView(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(context);
		photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(photoView);
		// Sets the pager background to black on every page creation, not just once.
		container.setBackgroundResource(R.color.black);
		photoView.setActivity(activity);
		// Local files come as file:// URIs, a listing's images as paths on the server.
		String url = imageUrls.get(position).getImgurl();
		MyApplication.imageLoader.displayImage(url.startsWith("file://") ? url : "http://api.example"
				+ url, photoView, options);
		return photoView;
	}

}
