/*
 * A plain static list with no locking; its entries stay referenced until callers remove them.
 */
package com.quatarex.jiutao.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo and publish screens add themselves here in onCreate; their back key finishes them all.
 */
public class ActivityStack {

	public static List<Activity> activities = new ArrayList<Activity>();
}
