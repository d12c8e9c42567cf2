/*
 * Gson type token that keeps the generic type List<ReleaseInfo> for deserialization.
 */
package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

class ReleaseListType extends TypeToken<List<ReleaseInfo>> {
}
