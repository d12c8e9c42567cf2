/*
 * Sets the fragment's reloadPending flag to 1, then starts a NewsListTask with arguments "0" and
 * "0". Any exception while starting the task is only printed.
 */
package com.quatarex.jiutao.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 主线程消息处理器，收到消息后重新加载第一页
 */
class NewsHandler extends Handler {
    final NewsFragment fragment;

    NewsHandler(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            fragment.reloadPending = 1;
            new NewsListTask(fragment, fragment.listView, "0", "0").execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
