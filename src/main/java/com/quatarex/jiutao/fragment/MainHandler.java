/*
 * Built with the no-argument Handler constructor, so it handles messages on the looper of the
 * thread that created it. Any message hides the splash, then calls initViews, then selects tab 0.
 */
package com.quatarex.jiutao.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandler extends Handler {
    final MainFragment fragment;

    MainHandler(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // 隐藏启动界面
        fragment.splashLayout.setVisibility(View.GONE);

        // 初始化视图
        fragment.initViews();
        // 切换到首页标签
        fragment.selectTab(0);
    }
}
