/*
 * Rebuilds a FileCache's bookkeeping by listing its directory, recording each file's last-modified
 * time, then setting the total size and count. If the listing fails, the counters stay unchanged.
 */
package com.quatarex.jiutao.utils;

import java.io.File;

class CacheInitRunnable implements Runnable {

	final FileCache cache;

	CacheInitRunnable(FileCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {

		File[] files = cache.cacheDir.listFiles();
		int count = 0;
		int size = 0;
		if (files != null) {

			for (File f : files) {
				size += cache.fileSize(f);
				count++;
				cache.fileTimes.put(f, f.lastModified());
			}
			cache.totalSize.set(size);
			cache.fileCount.set(count);

		}
		return;
	}
}// class
