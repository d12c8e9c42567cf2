/*
 * Timer job that clears MainFragment's exitRequested flag when it fires, running on the Timer's
 * own thread.
 */
package com.quatarex.jiutao.fragment;

import java.util.TimerTask;

// 重置退出标志的定时任务
class ResetFlagTask extends TimerTask {

    final MainFragment fragment;

    ResetFlagTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.exitRequested = false;
    }
}
