/*
 * Subclasses TypeToken so Gson yields a List<ReleaseInfo>, and keeps its creating TimeSeekTask.
 */
package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class TimeSeekTypeToken extends TypeToken<List<ReleaseInfo>> {

    final TimeSeekTask task;

    TimeSeekTypeToken(TimeSeekTask task) {
        super();
        this.task = task;
    }
}
