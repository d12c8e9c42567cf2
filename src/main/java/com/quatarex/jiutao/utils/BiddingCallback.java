/*
 * Receives the parsed bidding result once a bidding request has finished.
 */
package com.quatarex.jiutao.utils;

import com.quatarex.jiutao.model.BiddingInfo;

public interface BiddingCallback {
	
	/**
	 * 返回竞价结果
	 */
	public void onBiddingResult(BiddingInfo info);
}
