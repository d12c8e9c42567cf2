/*
 * Callback bound to a MainFragment that checks whether the delivered result equals the string
 * "finish".
 */
package com.quatarex.jiutao.fragment;

// 完成回调内部类
class FinishCallback implements Callback {
    final MainFragment fragment;
    FinishCallback(MainFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onResult(Object object) {
        if ("finish".equals(object)) {
        }
    }
}
