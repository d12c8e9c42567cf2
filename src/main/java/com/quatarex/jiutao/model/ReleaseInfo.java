/*
 * Carries one listing from the server reply to the screens, and is marked Serializable so it can
 * be written with Java serialization. Almost every field is read-only; only collect_id,
 * comment_total, current_price and point_like have setters, so those four are the values a screen
 * can change on an object it already holds. Because every value is a string, callers parse numbers
 * and times themselves and must cope with null or non-numeric text.
 */
package com.quatarex.jiutao.model;

import java.io.Serializable;
import java.util.List;

/**
 * One listing (fixed price or auction) as the server sends it. Prices, counts and times are strings;
 * comm_data holds its comments.
 */
public class ReleaseInfo implements Serializable {
	/**
	 * Times such as add_time are plain text; their format comes from the server and is not checked
	 * here.
	 */
	private String add_time;
	private String address;
	private String auction_due_time;
	private String biddingname;
	private String biddinguid;
	private String bids_num;
	private String browse;
	private String c_add_time;
	private String collect_id;
	/**
	 * The getter returns this same list, so a caller that changes it changes this object's
	 * comments too.
	 */
	private List<DetailCommentInfo> comm_data;
	private String comment_total;
	private String content;
	private String count_num;
	private String current_price;
	private String distance;
	private String failTime;
	private String from_where;
	private String id;
	private String image_url;
	private String img_url;
	private String markups;
	private String nickname;
	private String pai_end_time;
	private String pai_now_time;
	private String pay_price;
	private String pay_type;
	private String period_time;
	private String phone;
	private String point_like;
	private String qq;
	private String real_price;
	private String selled_time;
	private String small_image;
	private String starting_price;
	private String status;
	private String title;
	private String username;
	private String weixin;

	public String getAdd_time() {
		return add_time;
	}

	public String getAddress() {
		return address;
	}

	public String getAuction_due_time() {
		return auction_due_time;
	}

	public String getBiddingname() {
		return biddingname;
	}

	public String getBiddinguid() {
		return biddinguid;
	}

	public String getBids_num() {
		return bids_num;
	}

	public String getBrowse() {
		return browse;
	}

	public String getC_add_time() {
		return c_add_time;
	}

	public String getCollect_id() {
		return collect_id;
	}

	public List<DetailCommentInfo> getComm_data() {
		return comm_data;
	}

	public String getComment_total() {
		return comment_total;
	}

	public String getContent() {
		return content;
	}

	public String getCount_num() {
		return count_num;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public String getDistance() {
		return distance;
	}

	public String getFailTime() {
		return failTime;
	}

	public String getFrom_where() {
		return from_where;
	}

	public String getId() {
		return id;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getMarkups() {
		return markups;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPai_end_time() {
		return pai_end_time;
	}

	public String getPai_now_time() {
		return pai_now_time;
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

	public String getSelled_time() {
		return selled_time;
	}

	public String getSmall_image() {
		return small_image;
	}

	public String getStarting_price() {
		return starting_price;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getUsername() {
		return username;
	}

	public String getWeixin() {
		return weixin;
	}

	/**
	 * One of the four setters; no other field can be changed once the object is filled.
	 */
	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}

	/**
	 * The count is kept as text, so a caller that adds to it must parse it and format it again.
	 */
	public void setComment_total(String comment_total) {
		this.comment_total = comment_total;
	}

	/**
	 * Takes the new price as text; nothing here checks that it is numeric or higher than the old
	 * one.
	 */
	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}

	/**
	 * Like comment_total, stored as text with no check on its content.
	 */
	public void setPoint_like(String point_like) {
		this.point_like = point_like;
	}
}
