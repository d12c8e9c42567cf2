/*
 * Captures List<ReleaseInfo> in a TypeToken subclass for Gson, and keeps the creating
 * TimeFilterTask.
 */
package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class TimeFilterTypeToken extends TypeToken<List<ReleaseInfo>> {

    final TimeFilterTask task;

    TimeFilterTypeToken(TimeFilterTask task) {
        super();
        this.task = task;
    }
}
