/*
 * Gives every screen the same start-up: the framework's onCreate, then the three abstract hooks,
 * each run once per creation on the main thread, so a subclass fills in the hooks instead of
 * writing onCreate's body.
 */
package com.quatarex.jiutao;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens here. Subclasses set their content view before calling super.onCreate, so
 * the hooks below run with the layout already in place: initViews, then initData, then
 * initListeners.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
		initListeners();
	}

	/**
	 * ~查找布局中的控件
	 */
	protected abstract void initViews();

	/**
	 * ~加载数据
	 */
	protected abstract void initData();

	/**
	 * ~设置事件监听
	 */
	protected abstract void initListeners();
}
