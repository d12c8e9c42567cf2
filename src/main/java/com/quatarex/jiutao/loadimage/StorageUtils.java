/*
 * Locates the app's external cache directory and reports whether external storage is removable,
 * choosing the code path by API level.
 */
package com.quatarex.jiutao.loadimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class StorageUtils
{
    @SuppressLint("NewApi")
	public static File getDiskCacheDir(final Context context)
    {
        final File appCacheDir;
        // From API 8 the framework method is used; before that the path is built by hand, e.g.
        // package com.example gives <external root>/Android/data/com.example/cache/.
        if (hasExternalCacheDirApi())
            appCacheDir = context.getExternalCacheDir();
        else
        {
            final String cacheDirPath = new StringBuilder("/Android/data/")
                    .append(context.getPackageName()).append("/cache/").toString();
            final String appCacheDirPath = Environment.getExternalStorageDirectory().getPath() + cacheDirPath;
            appCacheDir = new File(appCacheDirPath);
        }
        return appCacheDir;
    }

    @SuppressLint("NewApi")
	public static boolean isExternalStorageRemovable()
    {
    	// Before API 9 the platform cannot report removability, so true is returned.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
    		return Environment.isExternalStorageRemovable();
    	else
    		return true;
    }

    /** Returns <code>true</code> if methods Context.getExternalCacheDir() exists */
    public static boolean hasExternalCacheDirApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
}
