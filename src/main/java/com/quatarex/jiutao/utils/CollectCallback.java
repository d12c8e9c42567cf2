/*
 * Receives CollectTask's outcome: onSuccess with the server message, else onFailure.
 */
package com.quatarex.jiutao.utils;

public interface CollectCallback {
	public void onSuccess(String msg);

	public void onFailure();
}
