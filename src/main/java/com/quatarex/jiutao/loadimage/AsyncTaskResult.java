/*
 * Pairs an AsyncLoadTask with the data array that InternalHandler delivers to it.
 */
package com.quatarex.jiutao.loadimage;

@SuppressWarnings("RawUseOfParameterizedType")
class AsyncTaskResult<Data> {
    AsyncLoadTask task;
    Data[] data;
}
