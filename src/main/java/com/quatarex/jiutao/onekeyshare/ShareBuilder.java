/*
 * Gathers share options under string keys in one map and hands that map to Platform.ShareParams
 * when show runs. Each setter only stores a value, so setters can be called in any order and a
 * repeated call replaces the earlier value. The result callback is kept outside the map and
 * attached to the platform just before sharing.
 */
package com.quatarex.jiutao.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 一键分享: collects the content of one share, key to value, and hands it to ShareSDK's WeChat
 * platform (the one platform the app wires, see wxapi/WXEntryActivity). The result goes to the
 * callback.
 */
public class ShareBuilder {

	/**
	 * Name passed to ShareSDK.getPlatform; it must match a platform name ShareSDK knows.
	 */
	private static final String PLATFORM = "Wechat";

	/**
	 * Keys are the names ShareParams reads; values are of mixed types (String, Integer, Boolean),
	 * hence Object.
	 */
	private HashMap<String, Object> shareParamsMap = new HashMap<String, Object>();

	private PlatformActionListener callback;

	/**
	 * 分享时Notification的图标和文字
	 */
	public void setNotification(int icon, String title) {
		// The int icon is stored boxed as an Integer.
		shareParamsMap.put("notifyIcon", icon);
		shareParamsMap.put("notifyTitle", title);
	}

	/**
	 * 标题
	 */
	public void setTitle(String title) {
		shareParamsMap.put("title", title);
	}

	/**
	 * 标题的网络链接
	 */
	public void setTitleUrl(String titleUrl) {
		shareParamsMap.put("titleUrl", titleUrl);
	}

	/**
	 * 分享文本
	 */
	public void setText(String text) {
		shareParamsMap.put("text", text);
	}

	/**
	 * 网络图片的地址
	 */
	public void setImageUrl(String imageUrl) {
		shareParamsMap.put("imageUrl", imageUrl);
	}

	/**
	 * 分享的链接
	 */
	public void setUrl(String url) {
		shareParamsMap.put("url", url);
	}

	/**
	 * 对这条分享的评论
	 */
	public void setComment(String comment) {
		shareParamsMap.put("comment", comment);
	}

	/**
	 * 分享此内容的网站名称
	 */
	public void setSite(String site) {
		shareParamsMap.put("site", site);
	}

	/**
	 * 分享此内容的网站地址
	 */
	public void setSiteUrl(String siteUrl) {
		shareParamsMap.put("siteUrl", siteUrl);
	}

	/**
	 * 分享地名
	 */
	public void setVenueName(String venueName) {
		shareParamsMap.put("venueName", venueName);
	}

	/**
	 * 分享地描述
	 */
	public void setVenueDescription(String venueDescription) {
		shareParamsMap.put("venueDescription", venueDescription);
	}

	/**
	 * 是否直接分享（不进入编辑页）
	 */
	public void setSilent(boolean silent) {
		// Stored as a Boolean, so false is sent explicitly rather than left out.
		shareParamsMap.put("silent", silent);
	}

	/**
	 * 授权时不使用SSO
	 */
	public void disableSSOWhenAuthorize() {
		// Nothing here removes the flag again, so once set it stays true for this builder.
		shareParamsMap.put("disableSSO", true);
	}

	/**
	 * 以对话框的形式显示
	 */
	public void setDialogMode() {
		// Like the SSO flag, this cannot be turned off again on the same builder.
		shareParamsMap.put("dialogMode", true);
	}

	/**
	 * 分享结果的回调; a later call replaces the earlier callback.
	 */
	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		// ShareSDK is initialised on every show, before the platform lookup, so the builder needs
		// no separate setup call.
		ShareSDK.initSDK(context);
		Platform platform = ShareSDK.getPlatform(PLATFORM);
		platform.setPlatformActionListener(callback);
		platform.share(new Platform.ShareParams(shareParamsMap));
	}
}
