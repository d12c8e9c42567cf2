/*
 * Scroll listener for list views that is also told which view it is attached to.
 */
package com.quatarex.jiutao.utils.view;

import android.view.View;
import android.widget.AbsListView;

public interface ListScrollListener extends AbsListView.OnScrollListener {

	void onListAttached(View v);
}
