/*
 * Reacts to every edit of the search box. The cancel button's label switches between its two fixed
 * texts depending on whether the text is empty, and a new SearchTask starts for the current text,
 * even an empty one.
 */
package com.quatarex.jiutao.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final EditSearchActivity activity;

	SearchTextWatcher(EditSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().length() == 0) {
			activity.cancelButton.setText("取消");
		} else {
			activity.cancelButton.setText("搜索");
		}

		SearchTask task;
		try {
			task = new SearchTask(activity, s.toString());
			task.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}
}
