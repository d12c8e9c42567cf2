/*
 * Builds a profile screen whose header picture and round avatar sit above four tabbed fragment
 * pages. As the visible page's list scrolls, onScrollTabHolder slides the header up to a fixed
 * limit and fades the avatar. When another tab is selected, onPageSelected gives that page the
 * header's current bottom edge and broadcasts a refresh action for it. onCreate must compute the
 * scroll limit and create the progress dialog before initData runs, because initData uses the
 * dialog and registers the receiver. A "myrefresh" broadcast reaches RefreshReceiver, which posts
 * message 0 to the activity's handler, and onDestroy unregisters that receiver.
 */
package com.quatarex.jiutao.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.activity.setting.SettingActivity;
import com.quatarex.jiutao.flavienlaurent.notboringactionbar.AlphaForegroundColorSpan;
import com.quatarex.jiutao.flavienlaurent.notboringactionbar.KenBurnsSupportView;
import com.quatarex.jiutao.flavienlaurent.notboringactionbar.ScrollTabHolder;
import com.quatarex.jiutao.flavienlaurent.notboringactionbar.ScrollTabHolderFragment;
import com.quatarex.jiutao.fragment.person.CollectedFragment;
import com.quatarex.jiutao.fragment.person.ExpiredFragment;
import com.quatarex.jiutao.fragment.person.OnSaleFragment;
import com.quatarex.jiutao.fragment.person.SoldFragment;
import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.GlobalProgressDialog;
import com.quatarex.jiutao.utils.view.PagerSlidingTabStrip;
import com.quatarex.jiutao.utils.imageview.CircularImageView;

public class MyActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,ScrollTabHolder{

	/**
	 * Shared by every instance; the avatar's alpha is 1 minus this curve, so the fade changes
	 * slowly near both ends of the header's travel and faster in the middle.
	 */
	private static AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
	PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	PagerAdapter pagerAdapter;

	
	private RectF headerRect = new RectF();
	private RectF tempRect = new RectF();
	/**
	 * Reused buffer that getActionBarHeight fills when it resolves the action bar size attribute.
	 */
	private TypedValue typedValue = new TypedValue();
	
	/**
	 * Cached pixel height of the action bar; 0 means it is not yet resolved, so getActionBarHeight
	 * computes it on the first call.
	 */
	private int actionBarSize;
	private int minHeaderHeight;
	/**
	 * Pixels that getScrollY adds once the list's first row has scrolled out of view.
	 */
	private int actionBarOffset;
	/**
	 * Lowest translationY the header may take: the action bar height minus the minimum header
	 * height, for example 56 - 300 = -244 px.
	 */
	private int headerScrollLimit;
	
    private RefreshReceiver receiver;				//消息receiver    
    private KenBurnsSupportView kenBurnsView;   //中间图片
    CircularImageView avatarView;		//头像

    private View headerView;					//头部视图
    TextView titleView;							//头部用户名

    TextView subtitleView;						//头部用户信息

    private AlphaForegroundColorSpan foregroundColorSpan;
    

    private ImageView settingsView;				//设置
    private ImageView messageView;				//消息
    ImageView avatarImage;						//头像小图
    private ImageButton backButton;				//返回按钮
    private Button personalCenterButton;		//个人中心
    DisplayImageOptions imageOptions;
    FrameLayout progressContainer;
    GlobalProgressDialog progressDialog;
	/**
	 * The second argument acts as the lower bound and the third as the upper: clamp(1.3F, 0F, 1F)
	 * gives max(min(1.3, 1), 0) = 1, and clamp(-0.2F, 0F, 1F) gives 0.
	 */
	public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, min), max);
    }

	 /**
	  * The intent carries only an action and no component, so it reaches every receiver registered
	  * for that action.
	  */
	 private void sendBroadcastAction(String action){
	    	Intent intent = new Intent();
			intent.setAction(action);
			sendBroadcast(intent);
	    }
	
	 @TargetApi(11)
	 private ImageView getHomeImageView() {
		 // From API 11 the platform home id is looked up; older versions look the view up by the
		 // app's own R.id.home.
		 return Build.VERSION.SDK_INT >= 11 ? (ImageView) findViewById(android.R.id.home)
				 : (ImageView) findViewById(R.id.home);
  }

     private void initData(){
    	//注册消息广播
 		receiver = new RefreshReceiver(this);
 		IntentFilter mFilter = new IntentFilter();
 		mFilter.addAction("myrefresh");
 		// Registered here and unregistered in onDestroy; each matching broadcast reaches handler
 		// through RefreshReceiver.
 		registerReceiver(receiver, mFilter);
     	
 		//图片装载参数
 		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
 		// Shows the loading dialog and starts PersonInfoLoadTask only when the dialog is not
 		// already showing. Any exception is printed and the screen carries on without the load.
 		try {
 			if(!progressDialog.isShowing()&& progressDialog != null){
 				progressDialog.showLoading();
 				PersonInfoLoadTask personInfoLoadTask = new PersonInfoLoadTask(this);
 				personInfoLoadTask.execute("");
 			}	
		} catch (Exception e) {
			e.printStackTrace();		
		}
 		
     }
     /**
      * Receives message 0 each time a "myrefresh" broadcast arrives through RefreshReceiver.
      */
     Handler handler = new MyActivityHandler(this);
	/**
	 * Titles handed to the tab strip; the adapter keeps its own title array for getPageTitle.
	 */
	final String[] tabTitles = new String[]{"1","2","3","4"};
	int currentTab = 0;
     /**
      * The listener is set on the adapter before the adapter is attached, so every fragment that
      * getItem or instantiateItem produces already reports its scrolling to this activity. The
      * strip is bound only after the pager has its adapter.
      */
     final void initViewPager() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
	    tabStrip.setTabTitles(tabTitles);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new PagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.setScrollTabHolderListener(this);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setShouldExpand(true);
        tabStrip.setTextColorResource(R.color.text_selected);
        float heightInPixels = getResources().getDimension(R.dimen.profile_tab_text_size);
        tabStrip.setTextSize((int) heightInPixels);

        viewPager.setCurrentItem(0);
        // With four pages, a limit of 4 keeps every page alive, so the fragments and their lists
        // persist across tab switches.
        viewPager.setOffscreenPageLimit(4);
	 }
	 
	 /**
	  * Estimates how far the list has scrolled by treating every row as tall as the first visible
	  * child. For example, first visible position 2, child height 100, child top -30 and
	  * actionBarOffset 50 give 30 + 200 + 50 = 280. An empty list returns 0.
	  */
	 public int getScrollY(AbsListView view) {
	        View c = view.getChildAt(0);
	        if (c == null) {
	            return 0;
	        }

	        int firstVisiblePosition = view.getFirstVisiblePosition();
	        int top = c.getTop();

	        int headerHeight = 0;
	        if (firstVisiblePosition >= 1) {
	            headerHeight = this.actionBarOffset;
	        }

	        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	    }

	@Override
	public void onScrollTabHolder(AbsListView view, int pageScrollY,
			int pageTop, int pageScrolls, int pagePosition) {

		// Only the page on screen moves the header; scroll reports from offscreen pages are
		// ignored.
		if(viewPager.getCurrentItem() == pagePosition) {
			int scrollY = getScrollY(view);
			// Math.max keeps the value passed in at or above headerScrollLimit, however far the
			// list scrolls; the avatar fades out as the header slides up to that limit.
			ViewHelper.setTranslationY(headerView, Math.max(-scrollY, this.headerScrollLimit));
            // translationY runs from 0 down to headerScrollLimit, so the ratio runs from 0 to 1.
            // With a limit of -244 and a translation of -100 it is about 0.41, and at the limit
            // the avatar's alpha reaches 0.
            float ratio = clamp(ViewHelper.getTranslationY(this.headerView) / this.headerScrollLimit, 0.0F, 1.0F);
            ViewHelper.setAlpha(this.avatarView, 1.0F - sInterpolator.getInterpolation(ratio));
		}
	}

    /**
     * Replaces the bar's home area with the inflated layout. If there is no support action bar,
     * nothing is inflated and the settings, message, back, avatar and button fields stay null. The
     * layout is inflated without a parent, so full-size layout params are passed explicitly to
     * setCustomView.
     */
    public void initActionBarCustomView(int customViewResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customActionbarView = inflater.inflate(customViewResId, null);
           
            this.settingsView = (ImageView) customActionbarView.findViewById(R.id.settings);
            
            this.messageView = (ImageView) customActionbarView.findViewById(R.id.message);
            this.avatarImage = (ImageView) customActionbarView.findViewById(R.id.titlePhoto);
            this.backButton = (ImageButton) customActionbarView.findViewById(R.id.back_button);
            
            this.personalCenterButton = (Button) customActionbarView.findViewById(R.id.personalCenter);
            this.personalCenterButton.setText("个人中心");
            
            // Only these three views route to onClick; the personal centre button gets its text
            // but no listener here.
            this.settingsView.setOnClickListener(this);
            this.messageView.setOnClickListener(this);
            this.backButton.setOnClickListener(this);

            actionBar.setCustomView(
                    customActionbarView,
                    new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

	@Override
	public void adjustScroll(int scrollHeight) {

	}
	
	/**
	 * Resolves the height once and caches it in actionBarSize. Above API 11 the platform attribute
	 * is read, while API 11 and below read the app's own attribute. The resolved dimension is
	 * converted to whole pixels with the current display metrics.
	 */
	@TargetApi(11)
	public int getActionBarHeight() {
        if (this.actionBarSize != 0) {
            return this.actionBarSize;
        }
        if (Build.VERSION.SDK_INT > 11) {
            this.getTheme().resolveAttribute(android.R.attr.actionBarSize, this.typedValue, true);
        } else {
        	 this.getTheme().resolveAttribute(R.attr.actionBarSize, this.typedValue, true);
        }
        this.actionBarSize = TypedValue.complexToDimensionPixelSize(this.typedValue.data,
                getResources().getDisplayMetrics());
        return this.actionBarSize;
    }


	@Override
	public void onClick(View v) {
		
		// Dispatches by view id; any other id does nothing.
		switch (v.getId()) {
		case R.id.settings://设置
			startActivity(new Intent(this,SettingActivity.class));
			break;
		case R.id.message://消息
			startActivity(new Intent(this,MessageListActivity.class));
			break;
		case R.id.back_button://返回按钮
			finish();
			break;
	 
		default:
			break;
		}
		
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtil.setUncaughtExceptionHandler(this);
        this.minHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
        this.actionBarOffset = getResources().getDimensionPixelSize(R.dimen.account_Offset);
        // Needs only resources and the theme's action bar size, so it can be computed before the
        // layout exists; onScrollTabHolder reads it as the header's lowest position.
        this.headerScrollLimit = -this.minHeaderHeight + getActionBarHeight();       
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        
        // The content view must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_profile);
     
        // After this call the settings, message and back views exist and are wired to onClick.
        initActionBarCustomView(R.layout.action_bar_two);
        
        this.kenBurnsView = (KenBurnsSupportView) findViewById(R.id.header_picture);
        this.kenBurnsView.setResourceIds(R.drawable.more_profile_header_1,
                R.drawable.more_profile_header_2);
        this.avatarView = (CircularImageView) findViewById(R.id.header_avatar);
        this.headerView = findViewById(R.id.header);
 
        this.foregroundColorSpan = new AlphaForegroundColorSpan(0xffffffff);
		// appcompat's bar holds no view under either id, so the home icon may not be there.
		ImageView homeView = getHomeImageView();
		if (homeView != null) {
			ViewHelper.setAlpha(homeView, 0.0F);
		}
      
        getSupportActionBar().setBackgroundDrawable(null);
        
        progressContainer = (FrameLayout) this.findViewById(R.id.progressContainer);
		// Hidden at start; loading is shown through the GlobalProgressDialog created below.
		progressContainer.setVisibility(View.GONE);
		
		titleView = (TextView) this.findViewById(R.id.titlePhoto_name);
		subtitleView = (TextView) this.findViewById(R.id.header_subtitle);
		
		//进度条
		progressDialog = new GlobalProgressDialog(this, R.style.progress_dialog);
		
		// Must stay after the dialog is created, because initData calls isShowing and showLoading
		// on it.
		initData();     
		MyApplication.getInstance().addActivity(this);
    }
	 @Override
	protected void onDestroy() {
		// 注销所有本类中注册的广播
			try {
				// receiver is null if initData never ran. The try also absorbs the
				// IllegalArgumentException that unregisterReceiver throws for a receiver that is
				// not registered.
				if (receiver != null) {
					unregisterReceiver(receiver);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// valueAt reads by storage index in ascending key order, which matches the page position
		// when every position up to it has been stored.
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = this.pagerAdapter.getFragments();
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
        // The newly selected page is given the header height plus its translationY, so its list
        // can line up with the header.
        currentHolder.adjustScroll((int) (headerView.getHeight() + ViewHelper.getTranslationY(headerView)));
	
        // Each page position broadcasts its own action; positions outside 0 to 3 send nothing.
        if(position == 0){
        	sendBroadcastAction("onlinrefresh");
        }
        if(position == 1){
        	sendBroadcastAction("soldrefresh");
        }
	   if(position == 2){
		    sendBroadcastAction("expriedrefresh");
	  }
	  if(position == 3){
		   sendBroadcastAction("praiserefresh");
	  }		
       
	}

    /**
     * Four fixed pages. Each fragment the pager holds, whether created in getItem or restored by
     * the fragment manager after a recreate, is stored in mFragments under its position, so the
     * activity can reach it through getFragments().
     */
    public static class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length, 4, is the page count that getCount returns.
         */
        private final String[] tabTitles = { "在售", "已售出", "已过期","收藏" };
        final MyActivity activity;
        /**
         * Keyed by page position and filled by both getItem and instantiateItem, so a later put
         * for the same position replaces the earlier fragment.
         */
        private SparseArrayCompat<ScrollTabHolder> mFragments = new SparseArrayCompat<ScrollTabHolder>();

        /**
         * Set before the adapter is attached, so each new or restored fragment receives it.
         */
        private ScrollTabHolder scrollTabHolderListener;

        
		public PagerAdapter(MyActivity activity ,FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		public SparseArrayCompat<ScrollTabHolder> getFragments() {
            return mFragments;
        }

        public void setScrollTabHolderListener(ScrollTabHolder listener) {
            this.scrollTabHolderListener = listener;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            ScrollTabHolderFragment fragment = null;
            switch (position) {
            case 0:
                fragment = (ScrollTabHolderFragment) Fragment.instantiate(this.activity,
                        OnSaleFragment.class.getName(), null);
                mFragments.put(position, fragment);
                break;
            case 1:
                fragment = (ScrollTabHolderFragment) Fragment.instantiate(this.activity,
                        SoldFragment.class.getName(), null);
                mFragments.put(position, fragment);
                break;
                
            case 2:
                fragment = (ScrollTabHolderFragment) Fragment.instantiate(this.activity,
                        ExpiredFragment.class.getName(), null);
                mFragments.put(position, fragment);
                break;
                
            case 3:
                fragment = (ScrollTabHolderFragment) Fragment.instantiate(this.activity,
                        CollectedFragment.class.getName(), null);
                mFragments.put(position, fragment);
                break;
                
            default:
                break;
            }

            if (this.scrollTabHolderListener != null) {
                fragment.setScrollTabHolder(this.scrollTabHolderListener);
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored fragment comes back here without getItem, so it is stored and given the
            // listener here too.
            ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            if (this.scrollTabHolderListener != null) {
                fragment.setScrollTabHolder(this.scrollTabHolderListener);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }


	//接收广播
		   public static class RefreshReceiver extends BroadcastReceiver{

			/**
			 * Held so that onReceive can reach the activity's handler.
			 */
			final MyActivity activity;	
			public RefreshReceiver(MyActivity activity) {
				super();
				this.activity = activity;
			}

			@Override
			public void onReceive(Context context, Intent intent) {
				// Posts an empty message 0 instead of doing the work inside onReceive; what runs
				// in response is decided by the handler.
				activity.handler.sendEmptyMessage(0);
			}
			
		}
		}
