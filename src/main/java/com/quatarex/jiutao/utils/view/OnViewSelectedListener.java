/*
 * Callback for a selected item view, given the view and its position.
 */
package com.quatarex.jiutao.utils.view;

import android.view.View;

public interface OnViewSelectedListener {

	void onItemSelected(View v, int pos);
}
