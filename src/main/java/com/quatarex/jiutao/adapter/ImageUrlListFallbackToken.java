/*
 * Gson TypeToken for List<ImageUrl>. ReleaseAdapter reads only its type, when a release has no
 * thumbnail list.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

  class ImageUrlListFallbackToken extends TypeToken<List<ImageUrl>> {
    final ReleaseAdapter adapter;

    ImageUrlListFallbackToken(ReleaseAdapter adapter) {
      this.adapter = adapter;
    }
  }
