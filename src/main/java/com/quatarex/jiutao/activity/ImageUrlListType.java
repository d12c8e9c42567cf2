package com.quatarex.jiutao.activity;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ImageUrl;

import java.util.List;

/**
 * 类型信息，供JSON解析使用。
 */
class ImageUrlListType extends TypeToken<List<ImageUrl>> {
    final BiddingDetailLoadTask task;

    ImageUrlListType(BiddingDetailLoadTask task) {
        this.task = task;
    }
}
