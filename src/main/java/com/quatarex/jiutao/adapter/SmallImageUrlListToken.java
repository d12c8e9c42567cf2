/*
 * Gson TypeToken for List<SmallImageUrl>. ReleaseAdapter uses its type to parse a release's
 * thumbnail list.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.SmallImageUrl;

import java.util.List;

class SmallImageUrlListToken extends TypeToken<List<SmallImageUrl>> {
    final ReleaseAdapter adapter;

    SmallImageUrlListToken(ReleaseAdapter adapter) {
      this.adapter = adapter;
    }
  }
