/*
 * Groups two icon views, a title view and a boxed, possibly null count for one list row.
 */
package com.quatarex.jiutao.onekeyshare.theme.skyblue;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的View Holder
 *
 */
class ItemViewHolder {
	
	public ImageView firstIcon;
	
	public ImageView secondIcon;
	
	public TextView titleText;
	
	public Integer count;

}
