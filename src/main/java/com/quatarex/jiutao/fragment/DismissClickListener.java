/*
 * Click handler that only closes the MainFragment's dialog, so the dialog field must be set before
 * any click arrives.
 */
package com.quatarex.jiutao.fragment;

import android.view.View;

// 消失点击监听器
class DismissClickListener implements View.OnClickListener {
    final MainFragment fragment;

    DismissClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 关闭对话框
        fragment.dialog.dismiss();
    }
}
