/*
 * Keeps a directory of cached files within a byte limit and a file-count limit. Each file is named
 * by its key's hash code, and a synchronized map holds each file's last-use time. The constructor
 * starts a background scan that loads the counters and times from files already on disk. addFile
 * evicts least recently used files before admitting a new one, and touch refreshes a file's time
 * when it is read.
 */
package com.quatarex.jiutao.utils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Limited cache for files (can evict older files, if full).
 */
public class FileCache {
	private final long maxSize;

	private final int maxFiles;

	/**
	 * Byte total of all tracked files. The startup scan sets it, and every add, eviction and
	 * delete adjusts it.
	 */
	final AtomicLong totalSize;

	final AtomicInteger fileCount;

	/**
	 * Last-use time in milliseconds per tracked file; the entry with the smallest value is evicted
	 * first.
	 */
	final Map<File, Long> fileTimes;

	protected File cacheDir;

	final DataCache host;

	FileCache(final DataCache host, File dir, long sizeLimit, int count) {
		this.host = host;
		this.fileTimes = Collections
				.synchronizedMap(new HashMap<File, Long>());
		this.cacheDir = dir;
		this.maxSize = sizeLimit;
		this.maxFiles = count;
		this.totalSize = new AtomicLong();
		this.fileCount = new AtomicInteger();
		// The scan runs on its own thread, so the counters can still be zero while the first calls
		// arrive.
		this.startScan();
	}

	/**
	 * Marks the cache file of a key as just used and returns it.
	 */
	File touch(String key) {
		File file = this.fileFor(key);
		Long time = System.currentTimeMillis();
		// The time is also written to the file itself, so a later directory scan restores the same
		// recency order.
		file.setLastModified(time);
		fileTimes.put(file, time);
		return file;
	}

	/** Scans the cache directory in the background. */
	private void startScan() {
		final Thread t = new Thread(new CacheInitRunnable(this));
		t.start();
	}

	/** Registers a file, evicting the oldest entries while a limit would be exceeded. */
	void addFile(File file) {
		int count = fileCount.get();
		// The pre-increment counts the incoming file. With maxFiles 3 and 3 files held, count
		// becomes 4 and one file is evicted, leaving 2. The loop then ends, and the new file
		// brings the count back to 3.
		while (++count > maxFiles) {
			long size = this.evictOldest();
			totalSize.addAndGet(-size);
			count = fileCount.addAndGet(-1);
		}
		fileCount.addAndGet(1);
		long fileSize = this.fileSize(file);
		long size = totalSize.get();
		// Evicts until the new file fits. Example: with a limit of 100, 90 bytes held and a
		// 30-byte file, evicting a 40-byte file leaves 50, and 50+30 fits. The loop stops once
		// nothing is tracked, so a file larger than maxSize is still admitted.
		while (size + fileSize > maxSize && !fileTimes.isEmpty()) {
			size = this.evictOldest();
			size = totalSize.addAndGet(-size);
		}
		totalSize.addAndGet(fileSize);
		Long time = System.currentTimeMillis();
		file.setLastModified(time);
		fileTimes.put(file, time);
	}

	/** Deletes the least recently used file and returns its size. */
	private long evictOldest() {
		if (fileTimes.isEmpty()) {
			return 0;
		}
		File old = null;
		Long oldTime = null;
		Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
		// Iterating the entry set of a synchronized map requires holding the map's own lock. The
		// linear pass keeps the entry with the smallest time.
		synchronized (fileTimes) {
			for (Map.Entry<File, Long> entry : entries) {

				if (old == null) {
					old = entry.getKey();
					oldTime = entry.getValue();
				} else {
					final Long t = entry.getValue();
					if (t < oldTime) {
						old = entry.getKey();
						oldTime = t;
					}
				}
			}

		}

		// The size is read before deleting, because a file that no longer exists reports a length
		// of 0.
		long size = this.fileSize(old);
		old.delete();
		fileTimes.remove(old);
		return size;
	}

	long fileSize(File f) {
		return f.length();
	}

	File fileFor(String key) {
		// Keys with equal hash codes map to the same file.
		return new File(cacheDir, key.hashCode() + "");
	}

	final boolean deleteEntry(String url) {
		File f = fileFor(url);
		// The counters change only when the file was tracked, so deleting an unknown key leaves
		// them as they are. The result reports whether the file was removed from disk.
		if (fileTimes.remove(f) != null) {
			totalSize.addAndGet(-fileSize(f));
			fileCount.addAndGet(-1);
		}
		return f.delete();
	}
}// class FileCache
