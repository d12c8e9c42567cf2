/*
 * Shows a swipeable set of images with a page counter. The images come either from local file
 * paths passed in the intent or from a JSON image list saved in preferences. onCreate picks the
 * source, then attaches the adapter and page listener before moving to the start page and writing
 * the counter. onClick closes the activity and hands back the page being viewed.
 */
package com.quatarex.jiutao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 * 
 * Opened with the local files of the form being written (extras filesum and position, request
 * 1212: the delete button returns the shown page as "position") or with a listing's images (prefs
 * "lookphoto" and extra lookphoto_POSITION).
 */
public class LookPhoto extends Activity implements View.OnClickListener {

	List<ImageUrl> imageUrls;
	TextView pageCounter;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_photo);
		viewPager = (ViewPager) findViewById(R.id.look_photo_pager);
		pageCounter = (TextView) findViewById(R.id.look_photo_count);
		View deleteButton = findViewById(R.id.look_photo_delete);
		int position;
		ArrayList<String> files = getIntent().getStringArrayListExtra("filesum");
		if (files != null) {
			imageUrls = new ArrayList<ImageUrl>();
			for (String file : files) {
				imageUrls.add(new ImageUrl("file://" + file));
			}
			position = getIntent().getIntExtra("position", 0);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(this);
		} else {
			imageUrls = new Gson().fromJson(MyApplication.prefs.getString("lookphoto"),
					new LookPhotoImageUrlToken(this).getType());
			// When the preference holds nothing, Gson gives null; an empty list keeps the adapter
			// and counter from ever seeing null.
			if (imageUrls == null) {
				imageUrls = new ArrayList<ImageUrl>();
			}
			position = getIntent().getIntExtra("lookphoto_POSITION", 0);
		}
		viewPager.setAdapter(new LookPhotoAdapter(this, this, imageUrls));
		viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
		viewPager.setCurrentItem(position);
		// The counter is 1-based: a start position of 2 among 5 images reads 3/5.
		pageCounter.setText((viewPager.getCurrentItem() + 1) + "/" + imageUrls.size());
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// The caller receives the index of the page that was on screen when delete was tapped.
		data.putExtra("position", viewPager.getCurrentItem());
		setResult(RESULT_OK, data);
		finish();
	}
}
