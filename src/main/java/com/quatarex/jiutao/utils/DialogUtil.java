/*
 * Static helpers for user feedback: log a message and toast it on the activity's UI thread,
 * dismiss a tracked dialog, install a process-wide crash handler, send a bare broadcast and show a
 * simple alert. The static toast field is shared with ToastShowRunnable, which replaces it on
 * every call, so only the latest message stays visible.
 */
package com.quatarex.jiutao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class DialogUtil {
	/**
	 * The last toast created by ToastShowRunnable, which cancels it and replaces it on each new
	 * message.
	 */
	static Toast toast = null; //Toast的对象！

	private static String hexChars = "0123456789ABCDEF";
	private static Dialog dialog;

	/**
	 * Does nothing when no dialog is tracked. Clearing the field makes a repeated call return
	 * quietly.
	 */
	public static final void dismissDialog(){
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}
	public static final void showToast(Activity context, String msg) {
		logAndToast(context, msg, null);
	}

	public static final void logAndToast(Activity context, String msg, String tag) {
		// The tag picks the log level: "w" logs a warning, "e" logs an error, and anything else,
		// including null, logs at debug.
		if ("w".equals(tag)) {
			Log.w("sdkDemo", msg);
		} else if ("e".equals(tag)) {
			Log.e("sdkDemo", msg);
		} else {
			Log.d("sdkDemo", msg);
		}

		// Toasts are created on the UI thread, so the work is posted there. This lets callers use
		// the method from background threads.
		context.runOnUiThread(new ToastShowRunnable(context, msg));
	}

	/**
	 * Becomes the default for every thread in the process that has no handler of its own.
	 */
	public static void setUncaughtExceptionHandler(Context context){
		//设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(context));
	}

	public static void sendBroadcastAction(Context context,String action){
		Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
	}

	public static final void showAlertDialog(Context context, String msg,String title) {
		if (msg!=null) {
			// Commas become line breaks, so "a,b" displays as two lines. A null message shows no
			// dialog.
			String str = msg.replace(",", "\n");
			Log.d("Util", str);

			new AlertDialog.Builder(context).setTitle(title).setMessage(str).setNegativeButton("知道了", null).create().show();
		}
	}
}
