package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * TypeToken for List<ImageUrl> tied to ImageListAdapter; only its type is read.
 */
class ImageUrlListSourceToken extends TypeToken<List<ImageUrl>> {
    final ImageListAdapter adapter;

    ImageUrlListSourceToken(ImageListAdapter adapter) {
      this.adapter = adapter;
    }
  }
