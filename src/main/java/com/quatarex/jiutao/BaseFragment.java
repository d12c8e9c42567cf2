package com.quatarex.jiutao;

import android.app.Fragment;
import android.view.View;

/**
 * Base of the fragments here. The hooks do nothing by default; a subclass that overrides them
 * calls them itself from onCreateView.
 */
public class BaseFragment extends Fragment {

	/**
	 * ~获取布局文件的内容
	 */
	protected void bindViews(View v) {
	}

	/**
	 * ~点击事件监听
	 */
	protected void setupListeners() {
	}

	/**
	 * ~获取本地存储的数据
	 */
	protected void restoreDraft() {
	}
}
