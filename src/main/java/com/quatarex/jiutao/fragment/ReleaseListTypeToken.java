/*
 * Subclasses TypeToken so Gson yields a List<ReleaseInfo>, and keeps the AscPriceFilterTask passed
 * to its constructor.
 */
package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class ReleaseListTypeToken extends TypeToken<List<ReleaseInfo>> {


    final AscPriceFilterTask parent;

    ReleaseListTypeToken(AscPriceFilterTask parent) {
        super();
        this.parent = parent;
    }

}
