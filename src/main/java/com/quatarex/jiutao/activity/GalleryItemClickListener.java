/*
 * Handles taps on the release screen's photo grid, where the cell after the last selected photo
 * acts as the add button.
 */
package com.quatarex.jiutao.activity;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.photo.util.SelectedPhotos;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	GalleryItemClickListener(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击最后一项（添加按钮）时弹出选择菜单，否则预览图片
		if (position == SelectedPhotos.photos.size()) {
			// With 3 selected photos, positions 0 to 2 preview a photo, and position 3 slides the
			// popup layout in and shows the picker popup at the bottom of the root view.
			activity.popupLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in));
			activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
		} else {
			// restartFlag is set before leaving for LookPhoto, whose delete comes back as request 1212.
			ReleaseActivity.restartFlag = 1;
			// The preview is delegated to PhotoPreviewListener with the tapped position.
			new PhotoPreviewListener(activity, position).onClick(view);
		}
	}

	final ReleaseActivity activity;
}
