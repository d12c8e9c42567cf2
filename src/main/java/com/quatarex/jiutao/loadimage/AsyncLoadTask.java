package com.quatarex.jiutao.loadimage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base for background load tasks; InternalHandler calls finish() with the result and
 * onProgressUpdate() with progress values.
 */
public abstract class AsyncLoadTask<Params, Progress, Result> {	
    private static final ThreadFactory sThreadFactory = new TaskThreadFactory();
    private static final ThreadFactory sDownloadThreadFactory = new DownloadThreadFactory();
    
    /**
     * Each pool queues at most 10 waiting tasks. Threads beyond the core count, up to 128, start
     * only once that queue is full. Those extra threads end after 1 second idle, and execute()
     * throws RejectedExecutionException when all are busy.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(10);
    private static final BlockingQueue<Runnable> sDownloadWorkQueue =
            new LinkedBlockingQueue<Runnable>(10);

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(5, 
            		128, 1, TimeUnit.SECONDS,
                    sPoolWorkQueue, sThreadFactory);
    
    /**
     * An {@link Executor} that can be used to execute download tasks in parallel.
     */
    public static final Executor DOWNLOAD_THREAD_POOL_EXECUTOR
    	= new ThreadPoolExecutor(4,
        		128, 1, TimeUnit.SECONDS,
                sDownloadWorkQueue, sDownloadThreadFactory);
    
    /**
     * An {@link Executor} that executes tasks one at a time in serial
     * order. This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    /**
     * Built when the class loads, and a no-argument Handler binds to that thread's Looper, so the
     * class must first be touched on a thread with a Looper.
     */
    private static final InternalHandler sHandler = new InternalHandler();

    /**
     * volatile so that an executor assigned on one thread is seen by tasks started on any other.
     */
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;

    private FutureTask<Result> mFuture;
    
    private volatile Status mStatus;
    
    /**
     * Hook with no default behaviour; the default {@link #onCancelled(Object)} invokes it.
     */
    protected void onPreExecute() {
    }

    /**
     * Receives the result when the task was not cancelled.
     *
     * @param result The result of the operation.
     *
     * @see #onCancelled(Object) 
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onPostExecute(Result result) {
    }
    
    /**
     * Receives progress values posted to the handler.
     *
     * @param values The values indicating progress.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onProgressUpdate(Progress... values) {
    }
    
    /**
     * <p>Receives the result when the task was cancelled.</p>
     *
     * <p>The default implementation simply invokes {@link #onPreExecute()} and
     * ignores the result.</p>
     *
     * @param result The result, if any, can be null
     *
     * @see #isCancelled()
     */
    @SuppressWarnings({"UnusedParameters", "UnusedDeclaration"})
    protected void onCancelled(Result result) {
        onPreExecute();
    }
    
    /**
     * Returns <tt>true</tt> if this task was cancelled before it completed
     * normally.
     *
     * @return <tt>true</tt> if task was cancelled before it completed
     */
    public final boolean isCancelled() {
        return mFuture != null && mFuture.isCancelled();
    }
    
    /**
     * Exactly one of the two callbacks runs. mStatus becomes FINISHED only if that callback
     * returns normally.
     */
    final void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
    }
    
}
