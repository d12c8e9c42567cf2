/*
 * Holds string fields for one message, with a from_ set and a to_ set of user fields. Accessor
 * names do not always match fields: the Uid, User_head_img_url and User_nickname pairs map to the
 * from_ fields, and the To_typ pair maps to to_type, while the to_ user fields use matching names.
 */
package com.quatarex.jiutao.model;

public class MessageInfo {
	private String add_time;
	private String content;
	/**
	 * from_type and to_type are separate fields, each with its own accessor pair.
	 */
	private String from_type;
	private String id;
	/**
	 * Kept as a string; this class does not interpret its value.
	 */
	private String is_read;
	private String msg;
	/**
	 * Exposed as User_head_img_url; likewise from_user_nickname is exposed as User_nickname.
	 */
	private String from_user_head_img_url;
	private String from_user_nickname;
	/**
	 * Read and written only through getTo_typ and setTo_typ.
	 */
	private String to_type;
	private String to_user_head_img_url;
	private String to_user_nickname;
	/**
	 * Reached only through the Uid pair; there is no getFrom_username.
	 */
	private String from_username;
	private String to_username;
	private String res;
	private String status;
	private String payImgUrl;
	private String pay_id;
	private String pid;
	

	public String getAdd_time() {
		return add_time;
	}

	public String getContent() {
		return content;
	}

	public String getFrom_type() {
		return from_type;
	}

	public String getId() {
		return id;
	}

	public String getIs_read() {
		return is_read;
	}

	public String getMsg() {
		return msg;
	}

	public String getPayImgUrl() {
		return payImgUrl;
	}

	public String getPay_id() {
		return pay_id;
	}

	public String getPid() {
		return pid;
	}

	public String getRes() {
		return res;
	}

	public String getStatus() {
		return status;
	}

	public String getTo_typ() {
		return to_type;
	}

	public String getTo_user_head_img_url() {
		return to_user_head_img_url;
	}

	public String getTo_user_nickname() {
		return to_user_nickname;
	}

	public String getTo_username() {
		return to_username;
	}

	/**
	 * Returns from_username, so Uid here is the from side's username.
	 */
	public String getUid() {
		return from_username;
	}

	public String getUser_head_img_url() {
		return from_user_head_img_url;
	}

	public String getUser_nickname() {
		return from_user_nickname;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFrom_type(String from_type) {
		this.from_type = from_type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPayImgUrl(String payImgUrl) {
		this.payImgUrl = payImgUrl;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Writes to_type, which getTo_typ reads back.
	 */
	public void setTo_typ(String to_typ) {
		this.to_type = to_typ;
	}

	public void setTo_user_head_img_url(String to_user_head_img_url) {
		this.to_user_head_img_url = to_user_head_img_url;
	}

	public void setTo_user_nickname(String to_user_nickname) {
		this.to_user_nickname = to_user_nickname;
	}

	public void setTo_username(String to_username) {
		this.to_username = to_username;
	}

	/**
	 * Stores into from_username, the value getUid returns.
	 */
	public void setUid(String uid) {
		this.from_username = uid;
	}

	public void setUser_head_img_url(String user_head_img_url) {
		this.from_user_head_img_url = user_head_img_url;
	}

	public void setUser_nickname(String user_nickname) {
		this.from_user_nickname = user_nickname;
	}

}
