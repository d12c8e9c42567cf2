/*
 * Fragment that only inflates the fragment_my layout, without attaching it to the container, and
 * returns it.
 */
package com.quatarex.jiutao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatarex.jiutao.R;

/**
 * “我”的展示界面
 * 
 */
public class MyFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, container, false);

		return view;
	}
}
