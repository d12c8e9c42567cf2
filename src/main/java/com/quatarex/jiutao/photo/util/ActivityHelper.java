package com.quatarex.jiutao.photo.util;

import android.content.Context;

/**
 * Called first in onCreate by the screens that pick or publish photos; keeps the application
 * context for the photo helpers.
 */
public class ActivityHelper {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
