/*
 * Stores a grid checkbox's state under the position held in its tag, undoes any check that takes
 * the selection above maxCount, and keeps the confirm button's "selected/max" label up to date.
 */
package com.quatarex.jiutao.activity;

import android.widget.CompoundButton;

import com.quatarex.jiutao.utils.ToastUtil;

class PhotoCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	PhotoCheckListener(PhotoSelectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		adapter.checkedStates.put((Integer) button.getTag(), isChecked);
		if (isChecked) {
			// The new check is counted before the test: with maxCount 9 and 9 already checked, a
			// tenth check makes the size 10, so it is undone.
			if (adapter.activity.photoAdapter.getSelectedPaths().size() > adapter.activity.maxCount) {
				adapter.checkedStates.put((Integer) button.getTag(), false);
				// Unchecking fires this listener again through the else branch, which stores false
				// and refreshes the label.
				button.setChecked(false);
				ToastUtil.showToast(adapter.activity.getApplicationContext(), "最多选择" + adapter.activity.maxCount + "张图片，把你最喜欢的留下来吧！", 2000);
			}
			adapter.activity.confirmButton.setText(String.valueOf(adapter.activity.photoAdapter.getSelectedPaths().size()) + "/"
					+ adapter.activity.maxCount);
		} else {
			adapter.checkedStates.put((Integer) button.getTag(), isChecked);
			adapter.activity.confirmButton.setText(String.valueOf(adapter.activity.photoAdapter.getSelectedPaths().size()) + "/"
					+ adapter.activity.maxCount);
		}

	}

	final PhotoSelectAdapter adapter;
}
