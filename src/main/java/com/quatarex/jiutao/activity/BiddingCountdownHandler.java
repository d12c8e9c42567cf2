/*
 * Counts down a BiddingDetail's remainingMillis by one second per message with what 1, redrawing
 * after each step and queuing the next tick on its uiHandler until time runs out.
 */
package com.quatarex.jiutao.activity;

import android.os.Handler;
import android.os.Message;

import com.quatarex.jiutao.R;

/**
 * 竞拍详情页倒计时 Handler
 * 功能：
 *   - 每秒扣减一次剩余时间并刷新显示
 *   - 倒计时结束时显示“已结束竞价”文案并禁用竞拍按钮
 */
class BiddingCountdownHandler extends Handler{
	final  BiddingDetail detail;
	BiddingCountdownHandler(BiddingDetail biddingDetail) {
		detail=biddingDetail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 倒计时消息
		case 1:
			detail.remainingMillis -= 1000;
			detail.updateCountdown();
			// E.g. with 1500 ms left, this tick leaves 500 and queues another, which reaches -500
			// and ends the countdown.
			if (detail.remainingMillis > 0) {
				Message next = detail.uiHandler.obtainMessage(1);
				detail.uiHandler.sendMessageDelayed(next, 1000);
			} else {
				detail.countdownText.setText("已结束竞价");
				//倒计时结束时给出提示、禁用竞拍入口
				detail.bidButtonLayout.setEnabled(false);
				detail.bidButtonLayout.setBackgroundResource(R.drawable.bg_bid);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}
