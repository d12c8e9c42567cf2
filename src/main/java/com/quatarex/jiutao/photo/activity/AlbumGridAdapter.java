/*
 * Backs the album grid: each cell loads its file through MyApplication.imageLoader and binds a
 * checkbox whose state is read from and written to checkedStates by position. The position is
 * stored as the checkbox tag so that the one shared listener, onCheckedChanged, knows which entry
 * to change. A check is refused once maxCount paths are checked, and after every accepted change
 * the activity's ok button shows the new count.
 */
package com.quatarex.jiutao.photo.activity;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * AlbumActivity's grid: one checkable cell per image file; checks are kept by position.
 */
class AlbumGridAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	final AlbumActivity activity;
	private List<String> paths;
	/**
	 * A position never put reads as false, so every cell starts unchecked.
	 */
	private SparseBooleanArray checkedStates = new SparseBooleanArray();
	private LayoutInflater inflater;

	AlbumGridAdapter(AlbumActivity activity, List<String> paths) {
		this.activity = activity;
		this.paths = paths;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Walks the positions in path order, so the result follows the newest-first listing, not the
	 * order in which boxes were checked.
	 */
	ArrayList<String> getSelectedPaths() {
		ArrayList<String> checkedPaths = new ArrayList<String>();
		for (int i = 0; i < paths.size(); i++) {
			if (checkedStates.get(i)) {
				checkedPaths.add(paths.get(i));
			}
		}
		return checkedPaths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_item, parent, false);
		}
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.select_check);
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.select_item);
		// The plain path is made a file URI for the image loader.
		MyApplication.imageLoader.displayImage("file://" + paths.get(position), thumbnail);
		// The listener is taken off while a recycled cell shows this position's state.
		checkBox.setOnCheckedChangeListener(null);
		// Rewritten on every bind so a recycled cell reports its new position, not the one it was
		// first made for.
		checkBox.setTag(Integer.valueOf(position));
		checkBox.setChecked(checkedStates.get(position));
		checkBox.setOnCheckedChangeListener(this);
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Counts the checks stored before this one; with maxCount 3 and three boxes checked, a
		// fourth check is undone.
		if (isChecked && getSelectedPaths().size() >= activity.maxCount) {
			// Unchecking calls this listener again with false, which only stores false for this
			// position and refreshes the label.
			button.setChecked(false);
			ToastUtil.showToast(activity, "最多选择" + activity.maxCount + "张图片", 2000);
			return;
		}
		checkedStates.put((Integer) button.getTag(), isChecked);
		activity.okButton.setText(getSelectedPaths().size() + "/" + activity.maxCount);
	}
}
