/*
 * Caches a gallery cell's ImageView so that recycled cells skip the findViewById lookup.
 */
package com.quatarex.jiutao.activity;

import android.widget.ImageView;

class ImageGalleryHolder {

    ImageView image;
    final ImageGalleryAdapter adapter;

    ImageGalleryHolder(ImageGalleryAdapter adapter) {
        this.adapter = adapter;
    }
}
