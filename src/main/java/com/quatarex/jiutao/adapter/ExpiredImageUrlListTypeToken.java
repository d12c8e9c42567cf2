/*
 * Captures the generic type List<ImageUrl> in a TypeToken subclass, so getType() lets Gson parse a
 * JSON array into ImageUrl objects.
 */
package com.quatarex.jiutao.adapter;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class ExpiredImageUrlListTypeToken extends TypeToken<List<ImageUrl>> {
    final ExpiredReleaseAdapter adapter;

    ExpiredImageUrlListTypeToken(ExpiredReleaseAdapter expiredReleaseAdapter) {
        this.adapter = expiredReleaseAdapter;
    }
}
