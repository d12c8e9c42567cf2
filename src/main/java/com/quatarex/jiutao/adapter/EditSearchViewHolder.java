/*
 * Caches the name view of one search row as that row's tag.
 */
package com.quatarex.jiutao.adapter;

import android.widget.TextView;

public final class EditSearchViewHolder {

	public TextView nameView;

	final EditSearchAdapter adapter;

	public EditSearchViewHolder(EditSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
