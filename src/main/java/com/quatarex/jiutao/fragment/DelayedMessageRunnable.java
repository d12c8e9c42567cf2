/*
 * Runs on a background thread: it blocks for two seconds, then sends an empty message with what 0
 * through the MainFragment's handler, so the follow-up work runs on that handler's thread.
 */
package com.quatarex.jiutao.fragment;

// 延迟消息任务Runnable
class DelayedMessageRunnable implements Runnable {
    final MainFragment fragment;

    DelayedMessageRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // 线程休眠2秒
            Thread.sleep(2000L);
            // 发送空消息
            fragment.handler.sendEmptyMessage(0);
        } catch (InterruptedException interruptedException) {
            // If the sleep is interrupted, the message is never sent, so the handler's work does
            // not happen.
            interruptedException.printStackTrace();
        }
    }
}
