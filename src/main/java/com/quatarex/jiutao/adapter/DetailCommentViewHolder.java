/*
 * Holds the four views of one comment row, stored as the row's tag so DetailCommentAdapter.getView
 * can rebind a recycled row without looking them up.
 */
package com.quatarex.jiutao.adapter;

import android.widget.TextView;

import com.quatarex.jiutao.utils.imageview.CircularImageView;

public final class DetailCommentViewHolder {

	public CircularImageView avatarView;
	
	public TextView nicknameView;	
	public TextView contentView;
	public TextView timeView;

	final DetailCommentAdapter adapter;

	public DetailCommentViewHolder(DetailCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
