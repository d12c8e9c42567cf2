/*
 * Builds each page as a new PhotoView holding the bitmap of the PhotoItem at that index of
 * SelectedPhotos.photos, and removes the view when the pager drops the page. The page count is
 * read from the shared list on every call.
 */
package com.quatarex.jiutao.photo.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quatarex.jiutao.photo.util.SelectedPhotos;
import com.quatarex.jiutao.photoview.PhotoView;

/**
 * One zoomable page per selected photo; pages are rebuilt after a photo is deleted.
 */
class GalleryPagerAdapter extends PagerAdapter {

	private Context context;

	GalleryPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return SelectedPhotos.photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object, since instantiateItem returns the PhotoView.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page makes notifyDataSetChanged rebuild them all, so
		// pages after a deleted photo show their new bitmaps.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(context);
		photoView.setImageBitmap(SelectedPhotos.photos.get(position).getBitmap());
		container.addView(photoView);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
