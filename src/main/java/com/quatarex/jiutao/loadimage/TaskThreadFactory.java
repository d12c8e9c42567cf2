/*
 * Names each thread "AsyncTask #n", with n counting up from 1 per factory instance;
 * AsyncLoadTask's general pool uses it.
 */
package com.quatarex.jiutao.loadimage;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
    }
}
