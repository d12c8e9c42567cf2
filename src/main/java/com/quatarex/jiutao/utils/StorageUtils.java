/*
 * Gathers three unrelated checks: whether external storage is mounted, as StoragePaths reports it;
 * whether a string is a mainland phone number; and this app's own PackageInfo, or null if the
 * package manager cannot find it.
 */
package com.quatarex.jiutao.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.quatarex.jiutao.update.StoragePaths;

import java.util.regex.Pattern;

public class StorageUtils {

	/**
	 * ~中国大陆手机号码：11位，1开头，第二位为3到9
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * ~判断SD卡是否可用
	 */
	public static boolean isExternalStorageAvailable() {
		return StoragePaths.isExternalStorageMounted();
	}

	/**
	 * ~判断是否为手机号码
	 */
	public static boolean isPhoneNumber(String phone) {
		// For example 13000000000 matches, while 12000000000, a ten-digit number or one with a
		// leading +86 does not; null gives false.
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	/**
	 * ~获取本应用的包信息，失败时返回null
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
