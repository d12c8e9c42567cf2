/*
 * Read-only WeChat profile; unlike QqInfo and XLInfo it calls gender sex and the avatar
 * headimgurl, and adds unionid, WeChat's id for one user across the apps of one account.
 */
package com.quatarex.jiutao.model;

/**
 * The WeChat user profile; the fields are the profile JSON keys.
 */
public class WXInfo {
	private String nickname;
	private String sex;
	private String province;
	private String city;
	private String headimgurl;
	private String unionid;

	public String getCity() {
		return city;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getNickname() {
		return nickname;
	}

	public String getProvince() {
		return province;
	}

	public String getSex() {
		return sex;
	}

	public String getUnionid() {
		return unionid;
	}
}
