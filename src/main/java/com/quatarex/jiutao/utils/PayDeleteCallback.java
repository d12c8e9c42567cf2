/*
 * Reports whether the server deleted a payment record; onSuccess receives the result code.
 */
package com.quatarex.jiutao.utils;

public interface PayDeleteCallback {

	/**
	 * 服务端删除成功
	 * @param res
	 */
	public void onSuccess(String res);

	/**
	 * 删除失败
	 */
	public void onFailure();
}
