/*
 * A static wrapper over one SharedPreferences that reads and writes long values. setPrefs must be
 * called first, because both accessors use the stored instance.
 */
package com.quatarex.jiutao.utils;

import android.content.SharedPreferences;

public class PrefsHelper {

	public static String prefsName = "wyr";
	private static SharedPreferences prefs = null;

	private static String[] buffer = new String[2];
	
	public static long getLong(String key) {
		// A missing key reads as 0.
		return prefs.getLong(key, 0L);
	}
	
	public static void setPrefs(SharedPreferences p) {
		prefs = p;
	}
	
	public static void putLong(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		// commit writes synchronously, blocking the caller until the value is saved.
		editor.commit();
	}

}
