package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.UpdateInfo;

import java.util.List;

// UpdateInfo 列表的 Gson 类型标记
class UpdateInfoListType extends TypeToken<List<UpdateInfo>> {
}
