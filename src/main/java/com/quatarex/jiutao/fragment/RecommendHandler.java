/*
 * RecommendFragment uses this Handler to restart its list. Every message does the same thing,
 * whatever its what value.
 */
package com.quatarex.jiutao.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 主线程消息处理器，收到消息后重新加载附近列表的第一页
 */
class RecommendHandler extends Handler {
    final RecommendFragment fragment;

    RecommendHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Both fields are set before the task is created, so they are already in place when it
            // runs.
            fragment.reloadPending = 1;
            fragment.page = 1;
            new RecommendTask(fragment, fragment.listView, "0", "0", "0").execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
