/*
 * Gson TypeToken for List<ImageUrl>. ReleaseAdapter uses its type when parsing full-size images
 * alongside thumbnails.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class ImageUrlListToken extends TypeToken<List<ImageUrl>> {
    final ReleaseAdapter adapter;

    ImageUrlListToken(ReleaseAdapter adapter) {
      this.adapter = adapter;
    }
  }
