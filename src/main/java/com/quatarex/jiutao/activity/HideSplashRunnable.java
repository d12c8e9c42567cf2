/*
 * Blocks its thread for two seconds, then sends empty message 4 to LoginActivity's messageHandler;
 * if the thread is interrupted, the message is never sent.
 */
package com.quatarex.jiutao.activity;

class HideSplashRunnable implements Runnable
{
	final LoginActivity activity;

	HideSplashRunnable(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			Thread.sleep(2000);
			activity.messageHandler
					.sendEmptyMessage(4);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
