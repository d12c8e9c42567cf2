package com.quatarex.jiutao.activity;

import android.widget.ImageView;

public class ImageViewHolder3 {

    public ImageView imageView;
    final ImageGridAdapter adapter;

    public ImageViewHolder3(ImageGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
