/*
 * TypeToken subclass whose getType() yields List<ImageUrl>, used by ExpiredReleaseAdapter when it
 * parses full-size lists alongside thumbnail lists.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class ExpiredImageUrlTypeToken extends TypeToken<List<ImageUrl>> {
    final ExpiredReleaseAdapter adapter;

    ExpiredImageUrlTypeToken(ExpiredReleaseAdapter expiredReleaseAdapter) {
        this.adapter = expiredReleaseAdapter;
    }
}
