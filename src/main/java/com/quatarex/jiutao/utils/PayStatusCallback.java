/*
 * Tells the caller whether the server updated a payment's status; onSuccess receives the result
 * code.
 */
package com.quatarex.jiutao.utils;

public interface PayStatusCallback {
	
	/**
	 * 服务端更新状态成功
	 * @param res
	 */
	public void onSuccess(String res);
	
	/**
	 * 更新失败
	 */
	public void onFailure();

}
