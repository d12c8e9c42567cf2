/*
 * Home fragment that wires the activity's tab strip and view pager to a HomePagerAdapter, handles
 * the city and search buttons in the top bar, and starts the application's shared location client.
 * newInstance stores the FragmentManager in a static field that initViews later hands to the
 * adapter, so it must be called before onActivityCreated. Views are looked up in the activity
 * rather than in this fragment's layout, and the city label is also published through
 * MyApplication, which onActivityResult uses to update it. Selecting page 0 or 1 sends a refresh
 * broadcast, and the location client runs from onActivityCreated until onStop.
 */
package com.quatarex.jiutao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.quatarex.jiutao.BaseFragment;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.activity.SearchActivity;
import com.quatarex.jiutao.city.CityActivity;
import com.quatarex.jiutao.utils.view.MyViewPage;
import com.quatarex.jiutao.utils.view.PagerSlidingTabStrip;

@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements OnPageChangeListener,
		OnClickListener {
	private MyViewPage viewPager;

	private PagerSlidingTabStrip tabStrip;

	private HomePagerAdapter pagerAdapter;// 页面适配器

	/**
	 * Static, so every HomeFragment shares the manager from the latest newInstance call.
	 */
	private static FragmentManager fragmentManager;

	private LinearLayout cityButton;

	private TextView cityText;

	private ImageView searchButton;

	private LocationClient locationClient;// 定位核心

	public BDLocation location;

	private LocationMode locationMode = LocationMode.Hight_Accuracy;// 定位模式：高精度
	private String coordType = "gcj02";

	public static HomeFragment newInstance(FragmentManager fm) {
		HomeFragment fragment = new HomeFragment();
		fragmentManager = fm;
		return fragment;
	}

	private void broadcastAction(String broadcastAction) {
		Intent intent = new Intent();
		intent.setAction(broadcastAction);
		// The broadcast carries only the action, with no extras, and is sent through the host
		// activity.
		getActivity().sendBroadcast(intent);
	}

	private void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		option.setCoorType(coordType);
		// Requests repeat every 5000 ms, and each one asks for address details along with the fix.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}



	protected void initViews(View rootView) {

		pagerAdapter = new HomePagerAdapter(this, fragmentManager);

		// Three dip converted to pixels: at a density of 2.0 this gives 6.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);

		/** Set the text color of the tab labels */
		tabStrip.setTextColorResource(R.color.pager_text_color);

		/** Set the text size of the tab labels */
		float textSize = getResources().getDimension(R.dimen.pager_text_size_small);
		// getDimension returns pixels as a float; the cast drops the fraction, so 13.5 becomes 13.
		tabStrip.setTextSize((int) textSize);

		viewPager.setCurrentItem(0);
		viewPager.setOffscreenPageLimit(0);

		// 定位信息
		location = MyApplication.lastLocation;
		// lastLocation is read once here; this class never assigns location again, so later fixes
		// do not reach this field.
		locationClient = MyApplication.getInstance().locationClient;
		MyApplication.getInstance().cityView = cityText;
		configureLocation();
		// The client runs until onStop, so the fix reaches the application's listener.
		locationClient.start();
	}

	protected void initData() {

	}

	protected void bindClickListeners() {
		cityButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// These ids are looked up in the activity's view tree, so they must be present there by
		// now; initViews and bindClickListeners rely on these fields being set first.
		tabStrip = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);
		viewPager = (MyViewPage) getActivity().findViewById(R.id.my_view_pager);
		cityButton = (LinearLayout) getActivity().findViewById(R.id.item1);
		searchButton = (ImageView) getActivity().findViewById(R.id.item3);
		cityText = (TextView) getActivity().findViewById(R.id.city);
		initViews(null);
		bindClickListeners();
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only pages 0 and 1 send a broadcast, "newsrefresh" and "recommentrefresh" in that order;
		// every other page sends nothing.
		if (position == 0) {
			broadcastAction("newsrefresh");
		}
		if (position == 1) {
			broadcastAction("recommentrefresh");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.item1:
			Intent toCityIntent = new Intent(getActivity(), CityActivity.class);
			// Request code 1 is sent, but onActivityResult switches only on the result code.
			startActivityForResult(toCityIntent, 1);
			break;
		case R.id.item3:
			Intent toSearchIntent = new Intent(getActivity(),SearchActivity.class);
			startActivity(toSearchIntent);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The city screen must return result code 1 with a "home_city" extra, which is shown and
		// stored. An empty or missing city leaves the label unchanged.
		switch (resultCode) {
		case 1:
			if (!TextUtils.isEmpty(data.getStringExtra("home_city"))) {
				MyApplication.getInstance().cityView.setText(data.getStringExtra("home_city"));
				MyApplication.prefs.putString("home_city", data.getStringExtra("home_city"));
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStop() {
		// Stops the client that initViews started, pairing each start with a stop.
		locationClient.stop();
		super.onStop();
	}

}
