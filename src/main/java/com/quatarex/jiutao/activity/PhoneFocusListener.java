/*
 * Checks the phone field when it loses focus. An empty entry shows a toast asking for a number,
 * and text rejected by StorageUtils.isPhoneNumber shows an invalid-number toast. Gaining focus
 * does nothing, and input is never blocked.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.utils.StorageUtils;
import com.quatarex.jiutao.utils.ToastUtil;

class PhoneFocusListener implements OnFocusChangeListener {

	final ReleaseActivity activity;
	
	PhoneFocusListener(ReleaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String tel = activity.phoneEdit.getText().toString();
			if (tel.equals("")) {
				ToastUtil.showToast(MyApplication.getInstance(),
						"请输入手机号码。", 5000);
			} else if (!StorageUtils.isPhoneNumber(tel)) {
				ToastUtil.showToast(activity.getApplicationContext(),
						"你输入的手机号码不正确。", 5000);
			}
		}

	}

}
