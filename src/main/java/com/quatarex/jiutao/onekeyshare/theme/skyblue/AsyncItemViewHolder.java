/*
 * Groups the avatar, icon, name and description views of one list row as public fields, with no
 * logic.
 */
package com.quatarex.jiutao.onekeyshare.theme.skyblue;

import android.widget.ImageView;
import android.widget.TextView;

import m.framework.ui.widget.asyncview.AsyncImageView;

/**
 * 异步列表项的View Holder
 *
 */
class AsyncItemViewHolder {
	
	public AsyncImageView avatarImage;
	
	public ImageView iconImage;
	
	public TextView nameText;
	
	public TextView descText;

}
