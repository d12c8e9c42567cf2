package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * TypeToken for List<ImageUrl> tied to ReleaseListAdapter; only its type is read.
 */
class ImageUrlListSourceToken extends TypeToken<List<ImageUrl>> {
    final ReleaseListAdapter adapter;

    ImageUrlListSourceToken(ReleaseListAdapter adapter) {
      this.adapter = adapter;
    }
  }
