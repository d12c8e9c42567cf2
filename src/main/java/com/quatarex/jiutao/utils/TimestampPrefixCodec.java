/*
 * Adds and reads an expiry prefix on cached content. prependPrefix writes it. hasPrefix recognises
 * it by a hyphen at index 13 and a later space. splitPrefix extracts the timestamp and the
 * lifetime, isExpired compares them with the clock, and stripPrefix returns everything after the
 * first space.
 */
package com.quatarex.jiutao.utils;

/**
 * 用于编码或解码带有时间戳前缀的缓存内容。
 * <p>
 * 前缀格式：[13 位毫秒时间戳]-[有效秒数][空格]
 */
class TimestampPrefixCodec {
	/**
	 * Each byte is compared with the char's value, so only single-byte ASCII characters can match.
	 * Returns -1 when the character is absent.
	 */
	private static int indexOfByte(byte[] a, char c) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] == c) {
				return i;
			}
		}
		return -1;
	}

	private static String buildPrefix(int expiryInSec) {
		String timepart = new StringBuilder().append(System.currentTimeMillis()).toString();
		// Left-pads with zeros to 13 digits, so the hyphen always sits at index 13.
		while (timepart.length() < 13) {
			timepart = "0" + timepart;
		}
		String expiryPart = expiryInSec + "";
		return new StringBuilder().append(timepart).append("-").append(expiryPart).append(' ').toString();
	}

	private static byte[] subBytes(byte[] arr, int start, int size) {
		// size is an exclusive end index, so subBytes(a, 14, 20) copies 6 bytes starting at index
		// 14. Copying stops at the array's end, and any remaining bytes stay zero.
		int length = size - start;
		if (length < 0) {
			throw new IllegalArgumentException(new StringBuilder().append(start).append(" > ").append(size).toString());
		}
		byte[] ret = new byte[length];
		System.arraycopy(arr, start, ret, 0, Math.min(arr.length - start, length));
		return ret;
	}
	/**
	 * Returns a new byte array with the prefix bytes placed before the content
	 */
	static byte[] prependPrefix(int expiryInSec, byte[] content) {
		byte[] prefix = buildPrefix(expiryInSec).getBytes();
		byte[] ret = new byte[prefix.length + content.length];
		System.arraycopy(prefix, 0, ret, 0, prefix.length);
		System.arraycopy(content, 0, ret, prefix.length, content.length);
		return ret;
	}

	/* boolean methods */
	static boolean isExpired(String content) {
		return isExpired(content.getBytes());
	}

	static boolean isExpired(byte[] content) {
		String[] keys = splitPrefix(content);
		// Content without a recognised prefix is always reported as not expired.
		if (keys != null && keys.length == 2) {
			String t = keys[0];
			while (t.startsWith("0")) {
				t = t.substring( 1, t.length());
			}
			long timestampAtCreation = Long.valueOf(t);
			long ttl = Long.valueOf(keys[1]);
			// The lifetime is in seconds and is converted to milliseconds. Content created at T
			// with a lifetime of 60 expires once the clock passes T + 60000.
			if (System.currentTimeMillis() > timestampAtCreation + (ttl * 1000l)) {
				return true;
			}
		}
		return false;
	}

	static String stripPrefix(String content) {
		if (content != null && hasPrefix(content.getBytes())) {
			// Cuts after the first space. The byte check and the char index agree because the
			// prefix is ASCII.
			content = content.substring(content.indexOf(' ') + 1, content.length());
		}
		return content;
	}

	static byte[] stripPrefix(byte[] content) {
		if (hasPrefix(content)) {
			content = subBytes( content, indexOfByte(content, ' ') + 1, content.length);
		}
		return content;
	}

	private static boolean hasPrefix(byte[] content) {
		// A prefix needs at least 16 bytes: 13 digits, the hyphen, one lifetime digit and the
		// space. Requiring the space after index 14 rejects an empty lifetime.
		if (content == null || content.length <= 15) {
			return false;
		}
		return content[13] == '-' && indexOfByte(content, ' ') > 14;
	}

	private static String[] splitPrefix(byte[] content) {
		if (!hasPrefix(content)) {
			return null;
		}
		String timestamp = new String(subBytes( content, 0, 13));
		// The lifetime runs from index 14 up to, but not including, the first space.
		String ttlInSec = new String(subBytes( content, 14, indexOfByte(content, ' ')));
		return new String[] { timestamp, ttlInSec };
	}
}
