/*
 * Drives a one-second countdown on PersonBiddingDetail. Each message with what 1 takes 1000 ms off
 * the activity's timeDiff, redraws the countdown, and queues the next tick through the activity's
 * uiHandler until time runs out. Then it shows the fixed end text and disables the bid button.
 */
package com.quatarex.jiutao.activity;

import android.os.Handler;
import android.os.Message;

import com.quatarex.jiutao.R;

class PersonBiddingCountdownHandler extends Handler {
	final PersonBiddingDetail activity;

	PersonBiddingCountdownHandler(PersonBiddingDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Message locationMessage;
		switch (msg.what) {
		case 1:
			// For example, timeDiff 3000 ticks to 2000 and 1000, each of which queues another
			// tick. The tick that reaches 0 takes the else branch and stops the chain.
			this.activity.timeDiff -= 1000L;
			this.activity.refreshCountdown();
			if (this.activity.timeDiff > 0L) {
				locationMessage = this.activity.uiHandler.obtainMessage(1);
				this.activity.uiHandler.sendMessageDelayed(locationMessage,
						1000L);
			} else {
				// The bid button is disabled and greyed out, so bidding cannot resume without a
				// new countdown.
				this.activity.countdownText.setText("已结束竞价");
				this.activity.bidLayout.setEnabled(false);
				this.activity.bidLayout
						.setBackgroundResource(R.drawable.btn_gray);
			}
			break;
		}
		// Messages with any other what value fall through to the base handler unchanged.
		super.handleMessage(msg);
	}
}
