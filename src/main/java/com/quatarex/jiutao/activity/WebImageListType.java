/*
 * Gson type token for a List of ImageUrl, used by WebDetailLoadTask to parse image_url; the stored
 * task is not read here.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

class WebImageListType extends TypeToken<List<ImageUrl>> {
    final WebDetailLoadTask task;

    WebImageListType(WebDetailLoadTask task) {
        this.task = task;
    }
}
