/*
 * Cell holder for ImageGridAdapter; imageView is filled in after construction so that recycled
 * cells skip the lookup.
 */
package com.quatarex.jiutao.activity;

import android.widget.ImageView;

public class ImageGridHolder {

    public ImageView imageView;
    final ImageGridAdapter adapter;

    public ImageGridHolder(ImageGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
