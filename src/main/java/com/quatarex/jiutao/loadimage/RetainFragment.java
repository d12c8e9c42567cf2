/*
 * Support-library Fragment that keeps its instance across Activity recreation by enabling
 * retain-instance in onCreate.
 */
package com.quatarex.jiutao.loadimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class RetainFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRetainInstance(true);
	}
}
