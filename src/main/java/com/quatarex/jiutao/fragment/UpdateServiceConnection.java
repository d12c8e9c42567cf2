/*
 * Receives the DownloadService binder for MainFragment. On connect it stores the binder, sets
 * serviceBound, attaches the fragment's progress listener and starts the download. On disconnect
 * it only clears serviceBound.
 */
package com.quatarex.jiutao.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quatarex.jiutao.update.DownloadBinder;

class UpdateServiceConnection implements ServiceConnection {
    final MainFragment fragment;


    UpdateServiceConnection(MainFragment fragment) {
        this.fragment = fragment;
    }

    // 服务连接回调
    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        // The cast expects the bound service to return a DownloadBinder; any other binder type
        // throws ClassCastException here.
        fragment.downloadBinder = (DownloadBinder) iBinder;
        // 设置下载状态标志
        fragment.serviceBound = true;
        // 设置进度监听器并启动更新任务
        fragment.downloadBinder.setProgressListener(fragment.listener);
        fragment.downloadBinder.startDownload();
    }

    // 服务断开回调
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // 清除下载状态标志
        fragment.serviceBound = false;
    }
}
