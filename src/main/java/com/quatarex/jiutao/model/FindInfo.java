/*
 * Holds the string fields of one listed item plus its list of DetailCommentInfo comments, through
 * getters and setters. Most accessors map to the field of the same name, but the C_add_time and
 * Cadd_time pairs both read and write cadd_time, and the Comm_data pair holds datas. Every field
 * starts null, since there is no constructor or initializer.
 */
package com.quatarex.jiutao.model;

import java.util.List;

public class FindInfo {
	private String add_time;
	private String address;
	private String at_city;
	private String browse;
	/**
	 * Shared by two accessor pairs, so a value set through setC_add_time is read back by
	 * getCadd_time too, and the other way round.
	 */
	private String cadd_time;
	private String choose;
	private String click_on_num;
	private String collect_total;
	private String collect_id;
	/**
	 * Has no initializer, so getComm_data returns null until setComm_data is called; PersonInfo's
	 * list, by contrast, starts empty.
	 */
	private List<DetailCommentInfo> datas;
	private String comment_total;
	private String content;
	/**
	 * Kept as text like every other price and count here; nothing in this class parses or checks
	 * it.
	 */
	private String current_price_prc;
	private String depict;
	private String distance;
	private String failTime;
	private String id;
	/**
	 * Separate from img_url below; each has its own accessor pair and neither falls back to the
	 * other.
	 */
	private String image_url;
	private String img_url;
	/**
	 * lat and lon are stored as strings, so any numeric use needs parsing by the caller.
	 */
	private String lat;
	private String location;
	private String lon;
	private String name;
	private String nickname;
	private String pay_price;
	private String pay_type;
	private String period_time;
	private String phone;
	private String point_like;
	private String qq;
	private String real_price;
	private String refresh_id;
	private String selled_time;
	private String small_image;
	private String status;
	private String title;
	/**
	 * Separate from status above; the two are set and read independently.
	 */
	private String use_status;
	private String ven_img_url;
	private String ven_name;

	public String getAdd_time() {
		return add_time;
	}

	public String getAddress() {
		return address;
	}

	public String getAt_city() {
		return at_city;
	}

	public String getBrowse() {
		return browse;
	}

	/**
	 * Alias of getCadd_time; both return the same cadd_time field.
	 */
	public String getC_add_time() {
		return cadd_time;
	}

	public String getCadd_time() {
		return cadd_time;
	}

	public String getChoose() {
		return choose;
	}

	public String getClick_on_num() {
		return click_on_num;
	}
	
	public String getCollect_id() {
		return collect_id;
	}

	public String getCollect_total() {
		return collect_total;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it show up in this object.
	 */
	public List<DetailCommentInfo> getComm_data() {
		return datas;
	}

	public String getComment_total() {
		return comment_total;
	}

	public String getContent() {
		return content;
	}

	public String getCurrent_price_prc() {
		return current_price_prc;
	}

	public String getDepict() {
		return depict;
	}

	public String getDistance() {
		return distance;
	}

	public String getFailTime() {
		return failTime;
	}

	public String getId() {
		return id;
	}

	/**
	 * Reads image_url, which only setImage_url sets.
	 */
	public String getImage_url() {
		return image_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getLat() {
		return lat;
	}

	public String getLocation() {
		return location;
	}

	public String getLon() {
		return lon;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPay_price() {
		return pay_price;
	}

	public String getPay_type() {
		return pay_type;
	}

	public String getPeriod_time() {
		return period_time;
	}

	public String getPhone() {
		return phone;
	}

	public String getPoint_like() {
		return point_like;
	}

	public String getQq() {
		return qq;
	}

	public String getReal_price() {
		return real_price;
	}

	public String getRefresh_id() {
		return refresh_id;
	}

	public String getSelled_time() {
		return selled_time;
	}

	public String getSmall_image() {
		return small_image;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getUse_status() {
		return use_status;
	}

	public String getVen_img_url() {
		return ven_img_url;
	}

	public String getVen_name() {
		return ven_name;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAt_city(String at_city) {
		this.at_city = at_city;
	}

	public void setBrowse(String browse) {
		this.browse = browse;
	}

	/**
	 * Overwrites the same field as setCadd_time, so whichever of the two runs last wins.
	 */
	public void setC_add_time(String c_add_time) {
		this.cadd_time = c_add_time;
	}

	public void setCadd_time(String cadd_time) {
		this.cadd_time = cadd_time;
	}

	public void setChoose(String choose) {
		this.choose = choose;
	}

	public void setClick_on_num(String click_on_num) {
		this.click_on_num = click_on_num;
	}

	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}

	public void setCollect_total(String collect_total) {
		this.collect_total = collect_total;
	}

	/**
	 * Keeps the given list reference without copying it; passing null makes getComm_data return
	 * null.
	 */
	public void setComm_data(List<DetailCommentInfo> datas) {
		this.datas = datas;
	}

	public void setComment_total(String comment_total) {
		this.comment_total = comment_total;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCurrent_price_prc(String current_price_prc) {
		this.current_price_prc = current_price_prc;
	}

	public void setDepict(String depict) {
		this.depict = depict;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setFailTime(String failTime) {
		this.failTime = failTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	/**
	 * Sets img_url only; image_url keeps its own value.
	 */
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public void setPeriod_time(String period_time) {
		this.period_time = period_time;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPoint_like(String point_like) {
		this.point_like = point_like;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setReal_price(String real_price) {
		this.real_price = real_price;
	}

	public void setRefresh_id(String refresh_id) {
		this.refresh_id = refresh_id;
	}

	public void setSelled_time(String selled_time) {
		this.selled_time = selled_time;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUse_status(String use_status) {
		this.use_status = use_status;
	}

	public void setVen_img_url(String ven_img_url) {
		this.ven_img_url = ven_img_url;
	}

	public void setVen_name(String ven_name) {
		this.ven_name = ven_name;
	}

}
