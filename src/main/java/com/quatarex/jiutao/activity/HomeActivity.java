/*
 * Hosts HomeFragment in R.id.container of activity_home; the layout is set before the transaction
 * so the container exists when the fragment is attached.
 */
package com.quatarex.jiutao.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.fragment.HomeFragment;

/**
 * MainActivity's home tab: shows HomeFragment, as MainFragment's home tab does.
 */
public class HomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// HomeFragment is a framework fragment, while the news and nearby pages inside it go
		// through the support manager it is handed here.
		getFragmentManager().beginTransaction()
				.add(R.id.container, HomeFragment.newInstance(getSupportFragmentManager()))
				.commit();
	}
}
