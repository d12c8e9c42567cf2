/*
 * A dialog showing a spinning progress image and a message, built from the view_global_process
 * layout by the themed constructor. Each show method sets a fixed message and displays the dialog.
 * On a focus change the image is looked up and given an endlessly repeating rotation, and dismiss
 * stops that rotation. The one-argument constructor sets no content view, so setMessage and the
 * focus handler depend on the themed constructor.
 */
package com.quatarex.jiutao.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatarex.jiutao.R;

public class GlobalProgressDialog extends Dialog {

	/**
	 * Static, so the reference is shared by all instances. dismiss clears it, and the next focus
	 * change looks it up again.
	 */
	private static ProgressBar progressBar = null;
	private TextView messageView;

	public GlobalProgressDialog(Context context) {

		super(context);

	}

	public GlobalProgressDialog(Context context, int themeResId) {
		super(context, themeResId);

		setContentView(R.layout.view_global_process);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCancelable(true);
	}

	public GlobalProgressDialog setMessage(String msg) {

		if (this != null) {
			isShowing();
		}

		((TextView) findViewById(R.id.txt_proccess_message)).setText(msg);

		return this;
	}

	public void showLoading() {

		setMessage("正在加载...");
		setCancelable(true);
		show();
	}
	public void showAuction() {

		setMessage("正在竞拍...");
		setCancelable(true);
		show();
	}

	public void showPublishing() {

		// Unlike the other show methods, this leaves cancelability as it was, which is true after
		// the themed constructor.
		setMessage("正在发布...");

		show();
	}

	public void showSending() {

		setMessage("正在发送...");
		setCancelable(true);
		show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (progressBar != null) {
			progressBar.clearAnimation();
		}

		progressBar = null;
	}

	public void showLogin() {
		setMessage("正在登录...");
		setCancelable(true);
		show();
	}

	public void showModifying() {
		setMessage("正在修改...");
		setCancelable(true);
		show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (this != null) {

			if (progressBar == null) {
				// Runs on focus loss as well as gain, so the rotation is reloaded and restarted
				// each time.
				progressBar = (ProgressBar) findViewById(R.id.img_proccess_loading);
			}

			Animation rotation = AnimationUtils.loadAnimation(getWindow()
					.getContext(), R.anim.rotate_scale);
			rotation.setRepeatCount(Animation.INFINITE);
			progressBar.startAnimation(rotation);

			messageView = (TextView) findViewById(R.id.txt_proccess_message);
		}

	}

}
