/*
 * Wraps one image path; the empty constructor leaves imgurl null, the other sets it once.
 */
package com.quatarex.jiutao.model;

/**
 * One full-size image path of a listing, relative to the image host.
 */
public class ImageUrl {
	private String imgurl;

	public ImageUrl() {
	}

	public ImageUrl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return imgurl;
	}
}
