/*
 * Receives CancelCollectTask's outcome: onSuccess with the server message, otherwise onFailure.
 */
package com.quatarex.jiutao.utils;

public interface CancelCollectCallback {
	public void onSuccess(String msg);

	public void onFailure();
}
