/*
 * Read-only holder of a QQ user's nickname, gender, province, city and avatar address; nothing in
 * the class assigns these fields, so they stay null unless filled from outside.
 */
package com.quatarex.jiutao.model;

/**
 * The QQ user profile; the fields are the profile JSON keys.
 */
public class QqInfo {
	private String nickname;
	private String gender;
	private String province;
	private String city;
	private String figureurl_qq_2;

	public String getCity() {
		return city;
	}

	public String getFigureurl_qq_2() {
		return figureurl_qq_2;
	}

	public String getGender() {
		return gender;
	}

	public String getNickname() {
		return nickname;
	}

	public String getProvince() {
		return province;
	}
}
