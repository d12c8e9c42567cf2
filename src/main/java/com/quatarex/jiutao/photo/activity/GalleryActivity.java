/*
 * Shows SelectedPhotos.photos in a ViewPager through GalleryPagerAdapter and keeps a position over
 * count label in step with the page. Deleting removes the photo at the current page from the
 * shared list and refreshes the pager, so the picker grid and later uploads see the smaller
 * selection. The screen finishes on back, or once the last photo is deleted.
 */
package com.quatarex.jiutao.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.photo.util.SelectedPhotos;

/**
 * Pages through the selected photos from the one tapped in the grid (extra ID); the delete button
 * takes the shown photo out of the selection.
 */
public class GalleryActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private TextView countText;
	private GalleryPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		pager = (ViewPager) findViewById(R.id.gallery01);
		countText = (TextView) findViewById(R.id.gallery_count);
		findViewById(R.id.gallery_back).setOnClickListener(this);
		findViewById(R.id.gallery_del).setOnClickListener(this);
		pagerAdapter = new GalleryPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(this);
		// With no extra the first photo is shown.
		int id = getIntent().getIntExtra("ID", 0);
		pager.setCurrentItem(id);
		showCount(id);
	}

	private void showCount(int position) {
		// Positions are zero-based, so the first of three photos reads 1/3.
		countText.setText((position + 1) + "/" + SelectedPhotos.photos.size());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gallery_del && SelectedPhotos.photos.size() > 0) {
			// The pager's current item is used directly as the index into the shared list.
			SelectedPhotos.photos.remove(pager.getCurrentItem());
			if (SelectedPhotos.photos.size() > 0) {
				pagerAdapter.notifyDataSetChanged();
				// After the removal the same index can hold a different photo, and the total has
				// dropped, so the label is computed again.
				showCount(pager.getCurrentItem());
				return;
			}
		}
		// Reached on back, and when a deletion empties the list.
		finish();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		showCount(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
