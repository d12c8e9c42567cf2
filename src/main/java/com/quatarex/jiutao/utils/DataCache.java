/*
 * A file-backed key/value cache, with one instance per directory and process, and storage
 * bookkeeping delegated to FileCache. Strings, byte arrays and serialized objects are written to
 * the file FileCache maps the key to, then registered with addFile. Reads pass the contents
 * through TimestampPrefixCodec. They return the stripped value, or, when it reports expiry, delete
 * the entry and return null. Objects are turned into bytes by Java serialization and stored
 * through the byte-array methods, so timed objects share the byte format. Errors are printed and
 * turned into null or a skipped write rather than thrown.
 */
package com.quatarex.jiutao.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于文件的K&V缓存
 */
public class DataCache {

	// 文件缓存
	private FileCache store;
	// 单例模式
	private static Map<String, DataCache> instanceMap = new HashMap<String, DataCache>();

	/**
	 * 构造函数用私有
	 * 
	 * @param dir
	 * @param max_size
	 * @param max_count
	 */
	private DataCache(File dir, long max_size, int max_count) {
		// Throws RuntimeException only when the directory is missing and cannot be created.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
		}
		store = new FileCache(this, dir, max_size, max_count);
	}

	/**
	 * 根据实例单例模式创建ACache<br>
	 * 加载缓存文件的根据 context.getFilesDir()+"/ACache"
	 * 
	 * @param context
	 * @return
	 */
	public static DataCache getInstance(Context context) {
		return getInstance(context, "ACache");
	}

	/**
	 * 单例模式创建ACache<br>
	 * 缓存文件夹固定为 context.getFilesDir()+"/ACache"
	 * 
	 * @param cacheName
	 *            未使用
	 * @param context
	 * @return
	 */
	public static DataCache getInstance(Context context, String cacheName) {
		// Always uses the "ACache" folder under the app's files directory, capped at 50,000,000
		// bytes, with Integer.MAX_VALUE as the file-count limit.
		return getInstance(new File(context.getFilesDir(), "ACache"), 1000 * 1000 * 50, Integer.MAX_VALUE);
	}

	/**
	 * 根据实例名和最大缓存文件大小，以及缓存文件个数，创建ACache的单例模式
	 * 
	 * @param dir
	 *            缓存文件的文件夹地址
	 * @param max_size
	 *            最大的缓存文件大小
	 * @param max_count
	 *            最大的缓存文件个数
	 * @return ACache类示例化对象
	 */
	public static DataCache getInstance(File dir, long max_size, int max_count) {
		// The key is the absolute path plus "_" and the process id, for example ".../ACache_1234",
		// so each process gets its own instance. A later call for the same directory returns the
		// existing instance and ignores its own size and count limits.
		DataCache manager = instanceMap.get(dir.getAbsoluteFile() + pidSuffix());
		if (manager == null) {
			manager = new DataCache(dir, max_size, max_count);
			instanceMap.put(dir.getAbsolutePath() + pidSuffix(), manager);
		}
		return manager;
	}

	/**
	 * 返回进程id后缀字符串
	 * 
	 * @return
	 */
	private static String pidSuffix() {
		return "_" + android.os.Process.myPid();
	}

	/**
	 * 缓存中增加String缓存<br>
	 * 无缓存有效时间
	 * 
	 * @param key
	 *            K&V缓存的key值
	 * @param value
	 *            K&V缓存的value值
	 */
	public void putString(String key, String value) {
		File file = store.fileFor(key);
		BufferedWriter out = null;
		try {
			// Stores the value with no timestamp prefix, and FileWriter truncates any earlier
			// content for the key.
			out = new BufferedWriter(new FileWriter(file), 1024);
			out.write(value);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs in finally, so the file is registered with the store even when writing failed.
			store.addFile(file);
		}
	}

	/**
	 * 获取缓存中String类型的缓存<br>
	 * 过期的缓存获取时为null
	 * 
	 * @param key
	 *            K&V缓存的key值
	 * @return K&V缓存的value值
	 */
	public String getString(String key) {
		File file = store.fileFor(key);
		if (!file.exists())
			return null;
		boolean removeFile = false;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			String readString = "";
			String currentLine;
			while ((currentLine = in.readLine()) != null) {
				readString += currentLine;
			}
			// When the content is expired, the method falls through to return null, and the entry
			// is deleted in finally.
			if (!TimestampPrefixCodec.isExpired(readString)) {
				// 返回value值
				return TimestampPrefixCodec.stripPrefix(readString);
			} else {
				removeFile = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Removal happens only after the reader has been closed.
			if (removeFile)
				remove(key);
		}
		return null;
	}

	/**
	 * 缓存中增加Object缓存<br>
	 * 数据有效时间是无限制
	 * 
	 * @param key
	 *            K&V缓存的key值
	 * @param value
	 *            K&V缓存的对象 Object值,需要实现Serializable对象
	 */
	public void putObject(String key, Serializable value) {
		putObject(key, value, -1);
	}

	/**
	 * 缓存中增加Object对象<br>
	 * saveTime为-1时不设有效时间
	 * 
	 * @param key
	 *            K&V缓存的key值
	 * @param value
	 *            K&V缓存的对象 Object值,实现Serializable对象
	 * @param saveTime
	 *            要保存对象的有效时间
	 */
	public void putObject(String key, Serializable value, int saveTime) {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			// 字节数组输出流
			baos = new ByteArrayOutputStream();
			// 将object对象转换成byte数组
			oos = new ObjectOutputStream(baos);
			oos.writeObject(value);
			byte[] data = baos.toByteArray();
			// -1 means no expiry and uses the untimed putBytes. Any other value, including 0, is
			// stored with a prefix from TimestampPrefixCodec.prependPrefix.
			if (saveTime != -1) {
				putBytes(key, data,saveTime);
			} else {
				putBytes(key, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 获取缓存中序列化缓存对象<br>
	 * 过期时间返回null时需要自动删除对象
	 * 
	 * @param key
	 *            K&V缓存的key值
	 * @return K&V缓存的对象 Object值,需要实现Serializable对象
	 */
	public Object getObject(String key) {
		// A missing or expired entry yields null before any deserialization. A deserialization
		// failure is printed and also returns null.
		byte[] data = getBytes(key);
		if (data != null) {
			Object object = null;
			ObjectInputStream ois = null;
			ByteArrayInputStream bais = null;
			try {
				// 字节数组输入流
				bais = new ByteArrayInputStream(data);
				// 将byte数组转换成object对象
				ois = new ObjectInputStream(bais);
				object = ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bais != null) {
					try {
						bais.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return object;
		}
		return null;
	}

	/**
	 * 缓存中增加byte数组<br>
	 * 存储的数据没有过期时间设置
	 * 
	 * @param key
	 *            K&V缓存的key值
	 * @param value
	 *            K&V缓存的value值 byte数组
	 */
	public void putBytes(String key, byte[] value) {
		File file = store.fileFor(key);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The raw bytes overwrite whatever file the key already had.
			out.write(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			store.addFile(file);
		}
	}

	/**
	 * 增加带有效时间的byte数组的缓存
	 * 
	 * @param key
	 *            K&V缓存的key值
	 * @param value
	 *            K&V缓存的value值 byte数组
	 * @param saveTime
	 *            存储的数据的有效时间
	 */
	public void putBytes(String key, byte[] value, int saveTime) {
		// The prefixed bytes go through the untimed overload, so both forms share the same file
		// and addFile bookkeeping.
		putBytes(key, TimestampPrefixCodec.prependPrefix(saveTime, value));
	}

	/**
	 * 获取byte[]的缓存
	 * 过期时返回null需要自动删除对象
	 * @param key K&V缓存的key值
	 * @return K&V缓存的value值  byte[]数据
	 */
	public byte[] getBytes(String key) {
		RandomAccessFile raf = null;
		boolean removeFile = false;
		byte[] byteArray = null;
		try {
			File file = store.fileFor(key);
			if (!file.exists())
				return null;
			raf = new RandomAccessFile(file, "r");
			// The whole file is read into one array sized by the file length.
			byte[] byteData = new byte[(int) raf.length()];
			raf.read(byteData);

			// Untimed data also passes through the codec's expiry check and strip step.
			if (!TimestampPrefixCodec.isExpired(byteData)) {
				byteArray = TimestampPrefixCodec.stripPrefix(byteData);
			} else {
				removeFile = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (removeFile)
				remove(key);
		}
		// Null when the file is missing or expired, or when any exception occurred.
		return byteArray;
	}
	
	
	
	/**
	 * 从缓存中移除对object对象
	 * @param key K&V缓存的key值
	 * @return true 移除成功，false：移除失败
	 */
	public boolean remove(String key) {
		// Deletion and its boolean result come from FileCache.deleteEntry.
		return store.deleteEntry(key);
	}
}
