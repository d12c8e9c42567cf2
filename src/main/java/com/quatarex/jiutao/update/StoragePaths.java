/*
 * Builds directory paths under a "zhaoyou" folder. It uses external storage when that is mounted
 * and the application cache directory otherwise, and creates the directory on first request.
 */
package com.quatarex.jiutao.update;

import android.content.Context;
import android.os.Environment;

import com.quatarex.jiutao.MyApplication;

import java.io.File;

/**
 * 为了提供方便使用存储路径的工具类
 *
 */
public class StoragePaths {
	
	/**
	 * 应用的Context
	 */
    public static Context appContext = null;

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
        '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    
    
    /**
     * 针对外部储存卡取得通用存储路径，未挂载时使用应用的缓存目录，目录不存在时创建
     * @param path
     * 	路径
     * @return
     * 	完成路径
     */
    public static String getStoragePath(String path) {
    	// A non-empty path gets a trailing slash, so "apk" becomes "apk/". An empty path adds
    	// nothing, which yields the base folder ending in "/zhaoyou/".
    	if (null != path && !path.equals("") && !path.endsWith("/")) {
    		path = path + "/";
    	}
    	if (isExternalStorageMounted()) {
    		path = Environment.getExternalStorageDirectory().toString() + "/zhaoyou/"
    				+ path;
    	} else {
    		path = MyApplication.getInstance().getCacheDir().toString() + "/zhaoyou/"
        				+ path;
    	}
    	File file = new File(path);
    	if (!file.exists()) {
    		file.mkdirs();
    	}
        return path;
    }

    /**
     * Only the exact MEDIA_MOUNTED state counts, so read-only or any other state falls back to the
     * cache directory.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
