/*
 * Holds one photo grid row's checkbox and thumbnail so getView can skip view lookups on recycled
 * rows.
 */
package com.quatarex.jiutao.activity;

import android.widget.CheckBox;
import android.widget.ImageView;

class PhotoViewHolder {

	PhotoViewHolder(PhotoActivity activity) {
		this.activity = activity;
	}

	CheckBox checkBox;
	ImageView thumbnail;
	final PhotoActivity activity;
}
