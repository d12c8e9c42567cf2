/*
 * Shows the fragment_category_last layout and nothing else: the content view is set before the
 * base onCreate, and all three init hooks are empty.
 */
package com.quatarex.jiutao.activity;

import android.os.Bundle;

import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.R;

public class SortActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_category_last);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		
	}

}
