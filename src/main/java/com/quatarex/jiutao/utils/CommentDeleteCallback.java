/*
 * Tells the caller whether the server deleted a comment; onSuccess receives the result code.
 */
package com.quatarex.jiutao.utils;

public interface CommentDeleteCallback {

	/**
	 * 删除成功
	 * @param res
	 */
	public void onSuccess(String res);

	/**
	 * 删除失败
	 */
	public void onFailure();
}
