/*
 * Callback for a click on an item view, given the view and its position.
 */
package com.quatarex.jiutao.utils.view;

import android.view.View;

public interface OnViewItemListener {

	void onItemClick(View v, int pos);
}
