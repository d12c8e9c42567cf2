/*
 * Shows search results sorted by time, price or distance, each sort in its own fragment inside
 * container_fl. The search type, keyword and fromfilter marker come from the launching intent and
 * are handed to a fragment when it is first created; later tab clicks only hide and show the
 * fragments already made. The search bar and filter text open EditSearchActivity and
 * FilterActivity for a result, and a usable result restarts this activity with new extras instead
 * of updating the fragments in place.
 */
package com.quatarex.jiutao.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.fragment.AscPriceFragment;
import com.quatarex.jiutao.fragment.DescPriceFragment;
import com.quatarex.jiutao.fragment.DistanceFragment;
import com.quatarex.jiutao.fragment.TimeFragment;
import com.quatarex.jiutao.utils.DialogUtil;

/**
 * 顶部搜索栏界面
 */
public class SearchActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate after initViews and before the first selectTab, which needs it to begin
	 * transactions.
	 */
	private FragmentManager fragmentManager;
	//分类位置，默认为1
	private int searchType;
	private TextView timeText,priceText,distanceText,filterText;
	private View timeTab,priceTab,distanceTab,searchBar;
	private TimeFragment timeFragment;
	private AscPriceFragment ascPriceFragment;
	private DescPriceFragment descPriceFragment;
	private DistanceFragment distanceFragment;
	/**
	 * keyword holds the title returned by EditSearchActivity; fromFilter is the intent's
	 * fromfilter extra and may be null, which TextUtils.isEmpty treats as empty.
	 */
	private String keyword="",fromFilter="";
	//用户输入的关键词
	private String userKeyWord="";
	//记录价格排序的次序。如果为true,点击事件后会改为false
	private boolean isAscPrice=true;
	private ImageButton backButton;
	private ImageView priceArrow;
	private Button searchButton,rightButton;

	/**
	 * 三个排序按钮，其中价格分为升序与降序
	 */
	
	private void initViews(){
		timeTab=findViewById(R.id.btn_time_tab);
		priceTab=findViewById(R.id.btn_price_tab);
		distanceTab=findViewById(R.id.btn_dis_tab);
		searchBar=findViewById(R.id.top_search_edt_group);
		priceArrow=(ImageView) findViewById(R.id.image_top_price_arrow);
		timeText=(TextView) findViewById(R.id.text_top_time);
		priceText=(TextView) findViewById(R.id.text_top_price);
		distanceText=(TextView) findViewById(R.id.text_top_distance);
		filterText=(TextView) findViewById(R.id.top_search_filter_txt);
		backButton = (ImageButton) findViewById(R.id.top_back_btn);
		searchButton = (Button) findViewById(R.id.top_right_btn);
		// rightButton has its text cleared and gets this listener, but onClick has no case for its
		// id, so taps on it do nothing.
		rightButton = (Button) findViewById(R.id.award_share_right_btn);
		timeTab.setOnClickListener(this);
		priceTab.setOnClickListener(this);
		distanceTab.setOnClickListener(this);
		searchBar.setOnClickListener(this);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		filterText.setOnClickListener(this);
		searchButton.setText("搜索");
		rightButton.setText("");
		
		
	}
	@SuppressLint("ResourceAsColor")
	private void selectTab(int index){
		//每当用户点击,按钮颜色要重置一次
		if(index!=3){
			// onClick only passes 0 to 2, so every call from it turns all three tabs gray before
			// one is highlighted.
			resetTabColors();
		}
		// Every existing fragment is hidden first, so only the one shown or added below is visible
		// after commit.
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch(index){
		case 0:
			timeText.setTextColor(this.getResources().getColor(R.color.green));
			timeTab.setBackgroundColor(this.getResources().getColor(R.color.white));
			// Each fragment is made once and then reused, keeping the arguments it was built with.
			if(null==timeFragment){
				if(!TextUtils.isEmpty(fromFilter)){
					//fromFilter不为空，说明是从筛选界面返回
					timeFragment=new TimeFragment(fromFilter);
					transaction.add(R.id.container_fl, timeFragment);
				}else{
					//如果标题形参为空，说明是在默认界面选中了按照发布时间排序
					timeFragment=new TimeFragment(searchType,userKeyWord);
					transaction.add(R.id.container_fl, timeFragment);
				}
			}else{
				transaction.show(timeFragment);
			}
			// Leaving the price tab resets the toggle, so the next price click sorts ascending
			// again.
			isAscPrice=true;
			break;
		case 1:
			// Price clicks alternate: ascending with a down arrow, then descending with an up
			// arrow. E.g. price, price, time, price shows ascending, descending, time, ascending.
			if(isAscPrice){
				priceArrow.setImageResource(R.drawable.layer_list_bg_search_top_price_arrow_down);
				isAscPrice=false;
				if(null==ascPriceFragment){
					if(!TextUtils.isEmpty(fromFilter)){
						//fromFilter不为空，说明是从筛选界面返回
						ascPriceFragment=new AscPriceFragment(fromFilter);
						transaction.add(R.id.container_fl, ascPriceFragment);
					}else{
						//如果标题形参为空，说明是在默认界面选中了按照价格升序排序
						ascPriceFragment=new AscPriceFragment(searchType,userKeyWord);
						transaction.add(R.id.container_fl, ascPriceFragment);
					}
				}else{
					transaction.show(ascPriceFragment);
				}
			}else{
				if(null==descPriceFragment){
					if(!TextUtils.isEmpty(fromFilter)){
						//fromFilter不为空，说明是从筛选界面返回
						descPriceFragment=new DescPriceFragment(fromFilter);
						transaction.add(R.id.container_fl, descPriceFragment);
					}else{
						//如果标题形参为空，说明是在默认界面选中了按照价格降序排序
						descPriceFragment=new DescPriceFragment(searchType,userKeyWord);
						transaction.add(R.id.container_fl, descPriceFragment);
					}
				}else{
					transaction.show(descPriceFragment);
				}
				priceArrow.setImageResource(R.drawable.layer_list_bg_search_top_price_arrow_up);
				isAscPrice=true;
			}
			priceText.setTextColor(this.getResources().getColor(R.color.green));
			priceTab.setBackgroundColor(this.getResources().getColor(R.color.white));
			break;
		case 2:
			distanceText.setTextColor(this.getResources().getColor(R.color.green));
			distanceTab.setBackgroundColor(this.getResources().getColor(R.color.white));
			if(null==distanceFragment){
				if(!TextUtils.isEmpty(fromFilter)){
					//fromFilter不为空，说明是从筛选界面返回
					distanceFragment=new DistanceFragment(fromFilter);
					transaction.add(R.id.container_fl, distanceFragment);
				}else{
					//如果标题形参为空，说明是在默认界面选中了按照距离排序
					distanceFragment= new DistanceFragment(searchType,userKeyWord);
					transaction.add(R.id.container_fl, distanceFragment);
				}
			}else{
				transaction.show(distanceFragment);
			}
			isAscPrice=true;
			break;
		}
		transaction.commit();
	}
	
	/**
	 * @param transaction
	 * return void
	 * 用于隐藏所有的fragment
	 */
	private void hideFragments(FragmentTransaction transaction){
		if(null!=timeFragment){
			transaction.hide(timeFragment);
		}
		if(null!=ascPriceFragment){
			transaction.hide(ascPriceFragment);
		}
		if(null!=descPriceFragment){
			transaction.hide(descPriceFragment);
		}
		if(null!=distanceFragment){
			transaction.hide(distanceFragment);
		}
	}
	
	/**
	 * 用于每次重新显示fragment时，重置排序按钮颜色
	 */
	private void resetTabColors(){
		// This also resets the price arrow, so selectTab sets the chosen arrow after calling it.
		timeText.setTextColor(Color.parseColor("#82858b"));
		priceArrow.setImageResource(R.drawable.layer_list_bg_search_top_price_arrow_default);
		priceText.setTextColor(Color.parseColor("#82858b"));
		distanceText.setTextColor(Color.parseColor("#82858b"));
		distanceTab.setBackgroundColor(this.getResources().getColor(R.color.gray));
		priceTab.setBackgroundColor(this.getResources().getColor(R.color.gray));
		timeTab.setBackgroundColor(this.getResources().getColor(R.color.gray));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		// Only resultCode is inspected below; the request codes 1 and 2 passed in onClick are not
		// read.
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK is -1, so the second test always holds when resultCode is 1; that result
		// restarts this screen with the fromfilter marker, and the new instance builds its
		// fragments from it.
		if (resultCode == 1 && resultCode!=RESULT_OK) {
			Intent intent = new Intent(SearchActivity.this,
						SearchActivity.class);
				intent.putExtra("fromfilter", "fromfilter");
				startActivity(intent);
				finish();
		}
		if (resultCode == 2 && resultCode!=RESULT_OK) {
			// -1 marks a missing position; the extra is then left out and the new instance falls
			// back to the default 1 in onCreate.
			searchType = data
					.getIntExtra(AppConfig.SORT_POSITION_KEY, -1);
			keyword = data.getStringExtra(AppConfig.SORT_ALL_TITLE_KEY);

			// An empty or missing keyword leaves the current results as they are.
			if (!TextUtils.isEmpty(keyword)) {
				Intent intent = new Intent(SearchActivity.this,
						SearchActivity.class);
				intent.putExtra(AppConfig.SORT_ALL_TITLE_KEY, keyword);
				if (searchType != -1) {
					intent.putExtra(AppConfig.SORT_POSITION_KEY, searchType);
				}
				startActivity(intent);
				finish();
			}
		}
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_time_tab:
			selectTab(0);
			break;
		case R.id.btn_price_tab:
			selectTab(1);
			break;
		case R.id.btn_dis_tab:
			selectTab(2);
			break;
		case R.id.top_search_edt_group:
			Intent intent=new Intent(SearchActivity.this,EditSearchActivity.class);
			intent.putExtra("fromsearchactivity", "1");
			startActivityForResult(intent,2);
			break;
		case R.id.top_back_btn:
			finish();
			break;
		case R.id.top_search_filter_txt:
			startActivityForResult(new Intent(this, FilterActivity.class), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		DialogUtil.setUncaughtExceptionHandler(SearchActivity.this);
		setContentView(R.layout.activity_search);
		// Defaults to 1 when the intent carries no position, as in the restart after a filter
		// result.
		searchType=getIntent().getIntExtra(AppConfig.SORT_POSITION_KEY, 1);
		userKeyWord=getIntent().getStringExtra(AppConfig.SORT_ALL_TITLE_KEY);
		// Normalized to an empty string so the fragments never receive null.
		if(TextUtils.isEmpty(userKeyWord)){
			userKeyWord="";
		}
		fromFilter=getIntent().getStringExtra("fromfilter");
		initViews();
		fragmentManager =  getFragmentManager();
		// Opens on the time tab, which builds the first fragment.
		selectTab(0);
	}

}
