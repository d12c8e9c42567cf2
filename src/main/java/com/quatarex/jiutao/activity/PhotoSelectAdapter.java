package com.quatarex.jiutao.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;

import java.util.ArrayList;

/**
 * Grid adapter for picking local photos. paths holds file paths by position, and checkedStates
 * holds the check state of each position. One shared PhotoCheckListener writes to checkedStates
 * and enforces the activity's maxCount. getView binds thumbnails and checkboxes from these two,
 * and getSelectedPaths reads them back.
 */
public class PhotoSelectAdapter extends BaseAdapter {

	public PhotoSelectAdapter(PhotoActivity activity, Context context, ArrayList<String> paths) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		checkedStates = new SparseBooleanArray();
		this.paths = paths;
	}

	public ArrayList<String> getSelectedPaths() {
		ArrayList<String> checkedPaths = new ArrayList<String>();
		// Positions index paths here as in getCount and getView. Unset positions read as false.
		for (int i = 0; i < paths.size(); i++) {
			// The result keeps grid order: checking position 4 and then position 1 returns the
			// paths at 1 and 4, in that order.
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (convertView == null) {
			holder = new PhotoViewHolder(activity);
			convertView = inflater.inflate(R.layout.gridview_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_check);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.select_item);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		String path = paths.get(position);
		// Rows with an empty path are not bound, so a recycled row keeps its earlier thumbnail,
		// tag and check state.
		if (!TextUtils.isEmpty(path)) {
			MyApplication.imageLoader.displayImage("file://" + path, holder.thumbnail, activity.imageOptions);
			Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.rotate_from_left);
			holder.thumbnail.setAnimation(rotation);
			rotation.start();
			// The tag is set before setChecked because a recycled row already has the shared
			// listener attached. That listener fires on a state change and writes to the position
			// held in the tag.
			holder.checkBox.setTag(Integer.valueOf(position));
			holder.checkBox.setChecked(checkedStates.get(position));
			holder.checkBox.setOnCheckedChangeListener(checkListener);
		}

		return convertView;
	}

	LayoutInflater inflater;
	Context context;
	SparseBooleanArray checkedStates;
	ArrayList<String> paths;
	/**
	 * One listener instance serves every row and finds the row's position through the checkbox
	 * tag.
	 */
	CompoundButton.OnCheckedChangeListener checkListener = new PhotoCheckListener(this);
	final PhotoActivity activity;

}
