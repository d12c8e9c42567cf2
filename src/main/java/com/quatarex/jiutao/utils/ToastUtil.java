/*
 * Reuses one toast whose display is cut short after a timeout in milliseconds. Each call drops the
 * pending cancel, updates or creates the toast, then schedules ToastCancelRunnable again.
 */
package com.quatarex.jiutao.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
	
	/**
	 * Created when the class loads and bound to that thread's looper, so the class should first be
	 * used on the main thread.
	 */
	private static Handler handler = new Handler();
	
	private static Runnable cancelToastRunnable = new ToastCancelRunnable();
	
	static Toast currentToast;

	public static void showToast(Context context, int msgId, int timeout){
		showToast(context, context.getResources().getString(msgId), timeout);
	}	
	
	public static void showToast(Context context, String msg, int timeout){
		// Removing the pending cancel first keeps an earlier, shorter timeout from hiding the new
		// message.
		handler.removeCallbacks(cancelToastRunnable);
		if(currentToast!=null){
			currentToast.setText(msg);
		}else{
			currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		handler.postDelayed(cancelToastRunnable, timeout);
		currentToast.show();
	}
	
}
