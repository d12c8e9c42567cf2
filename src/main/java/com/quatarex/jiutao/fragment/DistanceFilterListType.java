package com.quatarex.jiutao.fragment;

import com.google.gson.reflect.TypeToken;
import com.quatarex.jiutao.model.ReleaseInfo;

import java.util.List;

// 添加自定义TypeToken创建具体的List类型
class DistanceFilterListType extends TypeToken<List<ReleaseInfo>> {
}
