/*
 * Runs tasks one at a time on AsyncLoadTask.THREAD_POOL_EXECUTOR: execute queues each one inside a
 * SerialRunnable and starts one only when none is active.
 */
package com.quatarex.jiutao.loadimage;

import android.annotation.TargetApi;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi(9)
class SerialExecutor implements Executor {
    final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
    Runnable mActive;

    protected synchronized void scheduleNext() {
        // An empty queue leaves mActive null, so the next execute call restarts the chain.
        if ((mActive = mTasks.poll()) != null) {
            AsyncLoadTask.THREAD_POOL_EXECUTOR.execute(mActive);
        }
    }

    @Override
    public synchronized void execute(final Runnable r) {
        mTasks.offer(new SerialRunnable(this, r));
        if (mActive == null) {
            scheduleNext();
        }
    }
}
