package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

// ReleaseInfo 列表的 Gson 类型标记
class DistanceSeekListType extends TypeToken<List<ReleaseInfo>> {
}
