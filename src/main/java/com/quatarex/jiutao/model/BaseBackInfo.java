/*
 * Holds five string fields, res, msg, bre_url, url and error, each with a plain getter and setter.
 */
package com.quatarex.jiutao.model;

public class BaseBackInfo {
	private String res;
	private String msg;
	private String bre_url;
	private String url;
	private String error;
	
	/**
	 * Leaves every field null until a setter runs.
	 */
	public BaseBackInfo() {
		
	}
	/**
	 * Sets only res and msg; bre_url, url and error stay null.
	 */
	public BaseBackInfo(String res, String msg) {
		this.res = res;
		this.msg = msg;
	}
	public String getBre_url() {
		return bre_url;
	}
	public String getError() {
		return error;
	}
	public String getMsg() {
		return msg;
	}
	public String getRes() {
		return res;
	}
	public String getUrl() {
		return url;
	}
	public void setBre_url(String bre_url) {
		this.bre_url = bre_url;
	}
	public void setError(String error) {
		this.error = error;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRes(String res) {
		this.res = res;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
