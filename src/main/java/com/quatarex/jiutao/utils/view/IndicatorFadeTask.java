/*
 * Fades out a CircleFlowIndicator after a countdown. The background thread sleeps about a
 * millisecond per step and stops once the step count equals the indicator's fadeOutTime. The UI
 * thread then loads the platform fade-out animation and starts it on the indicator.
 */
package com.quatarex.jiutao.utils.view;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

class IndicatorFadeTask extends AsyncTask<Void, Void, Void>{

	private int count = 0;
	
	boolean running = true;
	
	
	final CircleFlowIndicator indicator;
	
	
	IndicatorFadeTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}
	
	protected Void runCountdown(Void... params) {

		while (running) {
			try {
				Thread.sleep(1);
				// Count goes up before the check, so a fadeOutTime of 0 never matches; only
				// clearing running ends the loop then.
				count++;
	
				if (count == indicator.fadeOutTime) {
					running = false;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Restarts the wait while the loop is running, e.g. at count 400 of 500 the fade comes another
	 * 500 steps later.
	 */
	public void reset() {
		count = 0;
	}

	@Override
	protected void onPostExecute(Void result) {
		fadeOutIndicator(result);
	}

	protected void fadeOutIndicator(Void result) {
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runCountdown(params);
	}
}
