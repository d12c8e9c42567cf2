/*
 * Handles the download button. It marks the application as initialized, and when the MainFragment
 * has bindEnabled set, it starts DownloadService and binds to it through the fragment's
 * serviceConnection. It closes the dialog in every case.
 */
package com.quatarex.jiutao.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.update.DownloadService;

// 下载点击监听器
class DownloadClickListener implements View.OnClickListener {
    final MainFragment fragment;

    DownloadClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 标记已初始化
        MyApplication.getInstance().setInitialized(true);
        // 启动下载服务
        if (fragment.bindEnabled && MyApplication.getInstance().isInitialized()) {
            // startService keeps the service running apart from the binding, and BIND_AUTO_CREATE
            // creates the service if it is not running yet.
            Intent serviceIntent = new Intent(fragment.getApplicationContext(), DownloadService.class);
            fragment.startService(serviceIntent);
            fragment.bindService(serviceIntent, fragment.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // 关闭对话框
        fragment.dialog.dismiss();
    }
}
