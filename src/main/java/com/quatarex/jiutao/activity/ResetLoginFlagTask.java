/*
 * Clears LoginActivity.exitPending when run; when scheduled on a Timer, that happens on the
 * timer's own thread rather than the UI thread.
 */
package com.quatarex.jiutao.activity;

import java.util.TimerTask;

class ResetLoginFlagTask extends TimerTask
{
	final LoginActivity activity;

	ResetLoginFlagTask(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.exitPending = false;
	}
}
