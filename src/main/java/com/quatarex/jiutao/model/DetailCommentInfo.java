/*
 * Holds string fields for one comment; several accessors read and write fields with other names.
 */
package com.quatarex.jiutao.model;

public class DetailCommentInfo {
	private String content;
	private String id;
	private String img_url;
	private String msg;
	private String nickname;
	private String res;
	private String com_time;
	private String com_id;
	private String username;
	
	/**
	 * The Uid pair stores into username.
	 */
	public String getUid() {
		return username;
	}

	public void setUid(String uid) {
		this.username = uid;
	}

	/**
	 * The Add_time pair maps to com_time.
	 */
	public String getAdd_time() {
		return com_time;
	}

	/**
	 * The C_id pair uses the field id, while the Id pair uses com_id, so getId does not return the
	 * id field.
	 */
	public String getC_id() {
		return id;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Reads com_id; the id field is reached only through the C_id pair.
	 */
	public String getId() {
		return com_id;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getMsg() {
		return msg;
	}

	public String getNickname() {
		return nickname;
	}
	public String getRes() {
		return res;
	}

	/**
	 * Stores into com_time, which getAdd_time reads back.
	 */
	public void setAdd_time(String add_time) {
		this.com_time = add_time;
	}

	public void setC_id(String c_id) {
		this.id = c_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.com_id = id;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRes(String res) {
		this.res = res;
	}
	
}
