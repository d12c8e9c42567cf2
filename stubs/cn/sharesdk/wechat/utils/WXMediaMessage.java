// Stand-in for ShareSDK's WeChat message: the media object it carries.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	/**
	 * What a message can carry.
	 */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
