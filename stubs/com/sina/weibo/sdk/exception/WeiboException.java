// Stand-in for the Weibo SDK's error; its message is the error JSON (see ErrorInfo).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
