/*
 * Names each thread "AsyncTask Download #n", with n counting up from 1 per factory instance;
 * AsyncLoadTask's download pool uses it.
 */
package com.quatarex.jiutao.loadimage;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DownloadThreadFactory implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask Download #" + mCount.getAndIncrement());
    }
}
