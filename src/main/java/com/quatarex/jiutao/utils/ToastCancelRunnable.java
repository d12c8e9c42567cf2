/*
 * Cancels the toast that ToastUtil is showing. ToastUtil posts this after each toast's timeout.
 */
package com.quatarex.jiutao.utils;

class ToastCancelRunnable implements Runnable {
	@Override
	public void run() {
		ToastUtil.currentToast.cancel();
	}
}
