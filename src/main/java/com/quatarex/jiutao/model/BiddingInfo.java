/*
 * Serializable holder of string fields for a bidding entry, with plain accessors.
 */
package com.quatarex.jiutao.model;

import java.io.Serializable;

public class BiddingInfo implements Serializable {
	String id;
	String biddingname;
	String bids_num;
	String bids_person_num;
	String biddinguid;
	String current_price_prc;
	/**
	 * Has a getter but no setter in this class; like the other fields it is package-private, so
	 * code in the same package can assign it directly.
	 */
	String msg;

	public String getBiddingname() {
		return biddingname;
	}

	public String getBiddinguid() {
		return biddinguid;
	}

	public String getBids_num() {
		return bids_num;
	}

	public String getBids_person_num() {
		return bids_person_num;
	}

	/**
	 * The Current_price accessor pair reads and writes current_price_prc, so the property name
	 * differs from the field name.
	 */
	public String getCurrent_price() {
		return current_price_prc;
	}

	public String getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public void setBiddingname(String biddingname) {
		this.biddingname = biddingname;
	}

	public void setBiddinguid(String biddinguid) {
		this.biddinguid = biddinguid;
	}

	public void setBids_num(String bids_num) {
		this.bids_num = bids_num;
	}

	public void setBids_person_num(String bids_person_num) {
		this.bids_person_num = bids_person_num;
	}

	public void setCurrent_price(String current_price_prc) {
		this.current_price_prc = current_price_prc;
	}

	public void setId(String id) {
		this.id = id;
	}
}
