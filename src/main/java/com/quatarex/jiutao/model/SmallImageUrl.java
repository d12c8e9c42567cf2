/*
 * Same shape as ImageUrl, kept as its own type for thumbnails; the empty constructor leaves imgurl
 * null.
 */
package com.quatarex.jiutao.model;

/**
 * One thumbnail path of a listing, relative to the image host.
 */
public class SmallImageUrl {
	private String imgurl;

	public SmallImageUrl() {
	}

	public SmallImageUrl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return imgurl;
	}
}
