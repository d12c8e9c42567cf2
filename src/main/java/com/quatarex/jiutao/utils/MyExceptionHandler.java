/*
 * Ends the app on an uncaught exception: the stored context is finished first if it is an
 * Activity, then this app's own process is killed.
 */
package com.quatarex.jiutao.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Context context = null;

	public MyExceptionHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (ex != null) {
			closeAndKill(context);
		}
	}

	/**
	 * 关闭并杀死程序
	 * 
	 * @param context
	 * @return true: 关闭并杀死 false: 未关闭，因为context为空
	 */
	private boolean closeAndKill(Context context) {
		boolean result;
		// With a null context nothing is finished or killed, and uncaughtException ignores the
		// false result.
		if (context == null) {
			result = false;
		} else {
			if(context instanceof Activity){
				((Activity) context).finish();
			}
			Process.killProcess(Process.myPid());
			result = true;
		}
		return result;
	}
}
