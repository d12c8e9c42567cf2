/*
 * On click, opens LookPhoto at the stored position. The image list travels as JSON under the
 * "lookphoto" key in MyApplication.prefs, not in the intent; only the position goes as an extra.
 * FLAG_ACTIVITY_NEW_TASK lets context be a non-Activity context.
 */
package com.quatarex.jiutao.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.LookPhoto;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

public class ImagePreviewClickListener implements View.OnClickListener {

	private List<ImageUrl> imageUrls;
	private Context context;
	private int position;

	public ImagePreviewClickListener(List<ImageUrl> imageUrls, Context context,int position) {
		this.imageUrls = imageUrls;
		this.context = context;
		this.position=position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(context, LookPhoto.class);
		Gson gson = new Gson();
		String ss = gson.toJson(imageUrls);
		MyApplication.prefs.putString("lookphoto", ss);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("lookphoto_POSITION", position);
		context.startActivity(intent);
		
	}

}
