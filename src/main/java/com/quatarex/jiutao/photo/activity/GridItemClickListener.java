/*
 * Routes taps on the picker grid: the cell after the last photo opens the popup holding the
 * camera, album and cancel buttons, and any other cell opens GalleryActivity at that photo.
 */
package com.quatarex.jiutao.photo.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.photo.util.SelectedPhotos;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	GridItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击最后一项（添加按钮）时弹出选择菜单，否则预览图片
		if (position == SelectedPhotos.photos.size()) {
			// The slide-in animation starts on the popup's content as the window appears at the
			// bottom of rootView.
			activity.popupContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in));
			activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
		} else {
			Intent intent = new Intent(activity, GalleryActivity.class);
			intent.putExtra("position", "1");
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}

	final MainActivity activity;
}
