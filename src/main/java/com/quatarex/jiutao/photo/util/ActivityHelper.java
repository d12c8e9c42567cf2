/*
 * init has an empty body, so calling it has no effect.
 */
package com.quatarex.jiutao.photo.util;

import android.content.Context;

/**
 * Called first in onCreate by the screens that pick or publish photos. Nothing here keeps or
 * needs anything from them yet.
 */
public class ActivityHelper {

	public static void init(Context ctx) {
	}
}
