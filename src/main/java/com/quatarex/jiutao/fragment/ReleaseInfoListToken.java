package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

/**
 * A type token for a {@link ReleaseInfo} list
 *
 */
class ReleaseInfoListToken extends TypeToken<List<ReleaseInfo>> {
    /**
     * The stored task plays no part in the token's type, which is always List<ReleaseInfo>.
     */
    final RecommendTask owner;

    ReleaseInfoListToken(RecommendTask recommendTask) {
        owner = recommendTask;
    }
}
