/*
 * Serializable holder of profile fields, mostly strings plus one int and a ReleaseInfo list, each
 * with a plain getter and setter.
 */
package com.quatarex.jiutao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonInfo implements Serializable{
	private String mobiephone;
	private String collectnum;
	/**
	 * Starts as an empty ArrayList, so getDatas is non-null unless setDatas is given null;
	 * serializing this object also serializes this list, so its ReleaseInfo elements must be
	 * serializable.
	 */
	private List<ReleaseInfo> datas = new ArrayList<ReleaseInfo>();
	private String img_url;
	private String nickname;
	private String pay_address;
	/**
	 * The only primitive field, so it reads 0 rather than null when never set.
	 */
	private int priletternum;
	private String qq;
	private String res;
	/**
	 * score and the count fields below are held as strings; no arithmetic is done on them here.
	 */
	private String score;
	private String sellednum;
	private String sellingnum;
	private String timeoutnum;

	public String getCollectnum() {
		return collectnum;
	}

	/**
	 * Returns the live list, so elements a caller adds are stored in this object.
	 */
	public List<ReleaseInfo> getDatas() {
		return datas;
	}

	public String getImg_url() {
		return img_url;
	}
	
	public String getMobiephone() {
		return mobiephone;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPay_address() {
		return pay_address;
	}

	public int getPriletternum() {
		return priletternum;
	}

	public String getQq() {
		return qq;
	}

	public String getRes() {
		return res;
	}

	public String getScore() {
		return score;
	}

	public String getSellednum() {
		return sellednum;
	}

	public String getSellingnum() {
		return sellingnum;
	}

	public String getTimeoutnum() {
		return timeoutnum;
	}

	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}

	/**
	 * Replaces the list reference without copying; the earlier list is no longer held.
	 */
	public void setDatas(List<ReleaseInfo> datas) {
		this.datas = datas;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	
	public void setMobiephone(String mobiephone) {
		this.mobiephone = mobiephone;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPay_address(String pay_address) {
		this.pay_address = pay_address;
	}

	public void setPriletternum(int priletternum) {
		this.priletternum = priletternum;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSellednum(String sellednum) {
		this.sellednum = sellednum;
	}

	public void setSellingnum(String sellingnum) {
		this.sellingnum = sellingnum;
	}

	public void setTimeoutnum(String timeoutnum) {
		this.timeoutnum = timeoutnum;
	}
	
}
