// Stand-in for ShareSDK's WeChat app-extend message object: the extra text an app sends along.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
