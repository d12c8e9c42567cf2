/*
 * Caches the name view of a sort list row so each rebind skips findViewById.
 */
package com.quatarex.jiutao.adapter;

import android.widget.TextView;

public final class SortlistViewHolder {
	public TextView name;
	final SortlistAdapter adapter;

	public SortlistViewHolder(SortlistAdapter adapter) {
		this.adapter = adapter;
	}
}
