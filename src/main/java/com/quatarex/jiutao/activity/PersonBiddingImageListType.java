/*
 * Gson type token for reading a JSON array into List<ImageUrl>, used by PersonBiddingLoadTask for
 * a listing's images.
 */
package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * 类型信息，供JSON解析使用。
 */
class PersonBiddingImageListType extends TypeToken<List<ImageUrl>> {
    final PersonBiddingLoadTask task;

    PersonBiddingImageListType(PersonBiddingLoadTask task) {
        this.task = task;
    }
}
