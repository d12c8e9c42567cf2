package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.SmallImageUrl;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<SmallImageUrl> readable at runtime, for parsing the thumbnail
 * list.
 */
class ExpiredSmallImageUrlTypeToken extends TypeToken<List<SmallImageUrl>> {
    final ExpiredReleaseAdapter adapter;

    ExpiredSmallImageUrlTypeToken(ExpiredReleaseAdapter expiredReleaseAdapter) {
        this.adapter = expiredReleaseAdapter;
    }
}
