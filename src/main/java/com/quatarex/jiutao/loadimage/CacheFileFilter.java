/*
 * Accepts only file names that start with "cache_"; the directory argument is ignored.
 */
package com.quatarex.jiutao.loadimage;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File file, String filename) {
        return filename.startsWith("cache_");
    }
}
