/*
 * Lets Gson deserialize a List<ReleaseInfo> by capturing the generic type in a subclass, and keeps
 * its creating task.
 */
package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class DescPriceTypeToken extends TypeToken<List<ReleaseInfo>> {

    final DescPriceFilterTask task;

    DescPriceTypeToken(DescPriceFilterTask task) {
        super();
        this.task = task;
    }
}
