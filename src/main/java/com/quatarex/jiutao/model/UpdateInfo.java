/*
 * Read-only pair; nothing here compares the version or checks that url is non-empty.
 */
package com.quatarex.jiutao.model;

/**
 * The update server's reply: the download url and the latest version name.
 */
public class UpdateInfo {
	private String url;
	private String version;

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}
}
