/*
 * Caches one release row's views as its tag, so ReleaseAdapter.getView rebinds a recycled row
 * without findViewById. imageViews holds image1 to image9 in order, so index i is the i-th image
 * slot.
 */
package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class ReleaseViewHolder {
  TextView content;
  TextView price;
  TextView oldPrice;
  TextView favoriteCount;
  TextView viewCount;
  TextView commentCount;
  TextView failTime;
  List<ImageView> imageViews;
  ImageView image1;
  ImageView image2;
  ImageView image3;
  ImageView image4;
  ImageView image5;
  ImageView image6;
  ImageView image7;
  ImageView image8;
  ImageView image9;
  LinearLayout detailLayout;
  LinearLayout takeDownLayout;
  LinearLayout deleteLayout;
  final ReleaseAdapter adapter;

  public ReleaseViewHolder(ReleaseAdapter adapter) {
    this.adapter = adapter;
  }
}
