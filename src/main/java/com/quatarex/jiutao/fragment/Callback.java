/*
 * Single-method hook through which asynchronous work returns its result as an Object.
 */
package com.quatarex.jiutao.fragment;

/**
 * 回调接口
 */
public interface Callback {
    public abstract void onResult(Object res);
}
