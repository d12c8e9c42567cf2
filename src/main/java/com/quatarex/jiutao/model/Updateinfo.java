package com.quatarex.jiutao.model;

/**
 * The update server's reply: the download url and the latest version name.
 */
public class Updateinfo {
	private String url;
	private String version;

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}
}
