/*
 * Read-only Weibo profile: the user's name is in name, the area in province and location, and the
 * large avatar address in avatar_hd.
 */
package com.quatarex.jiutao.model;

/**
 * The Weibo user profile; the fields are the profile JSON keys.
 */
public class XLInfo {
	private String name;
	private String gender;
	private String province;
	private String location;
	private String avatar_hd;

	public String getAvatar_hd() {
		return avatar_hd;
	}

	public String getGender() {
		return gender;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}
}
