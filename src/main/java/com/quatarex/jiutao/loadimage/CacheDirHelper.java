/*
 * Picks the cache directory path: StorageUtils' disk cache directory when external storage is
 * mounted, or when it is non-removable and that directory is non-null (&& binds before ||);
 * otherwise the context's internal cache directory.
 */
package com.quatarex.jiutao.loadimage;

import android.content.Context;
import android.os.Environment;

import java.io.FilenameFilter;

public class CacheDirHelper
{
    private static final FilenameFilter cacheFileFilter = new CacheFileFilter();

    public static String getCacheDirectory(Context context)
    {
        String cacheDirPath;
        // Fall back to the internal cache dir when external storage is unavailable
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !StorageUtils.isExternalStorageRemovable() && StorageUtils.getDiskCacheDir(context) != null)
            cacheDirPath = StorageUtils.getDiskCacheDir(context).getPath();
        else
            cacheDirPath = context.getCacheDir().getPath();
        return cacheDirPath;
    }
}
