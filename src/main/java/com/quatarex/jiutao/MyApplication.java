/*
 * Application object that sets up shared services once at process start and holds state used
 * across screens. onCreate registers itself as the instance, then initialises preferences, the
 * image loader, sharing, statistics and a location client whose listener feeds updateLocation.
 * Location fixes are saved to DataCache and shown in cityView. Network checks go from AppHandler
 * message 2 to a NetworkCheckTask, which writes networkStatus and response back onto this object.
 */
package com.quatarex.jiutao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.quatarex.jiutao.utils.DataCache;
import com.quatarex.jiutao.utils.PrefsHelper;
import com.quatarex.jiutao.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.ocpsoft.prettytime.PrettyTime;

@SuppressLint("HandlerLeak")
public class MyApplication extends Application {

	public static DataCache prefs;
	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static MyApplication instance = null;
	/**
	 * addActivity appends without checking for duplicates and returns this same list, not a copy.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	public static PrettyTime prettyTime;
	private boolean initialized;

	public TextView cityView;

	public LocationClient locationClient;
	public LocationReceiver locationReceiver;
	public static BDLocation lastLocation;

	public static void initImageLoader(Context context) {

		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
		// Sets three download threads in FIFO order, a 2 MB in-memory LRU cache holding one size
		// per image, and an unlimited disk cache in the app cache directory with hash-code file
		// names.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(3)
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(context)).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * Same singleton that initImageLoader configures, so it can load images only after onCreate
	 * has run.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	public static DisplayImageOptions displayOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	public List<Activity> getActivities() {
		return activities;
	}

	public List<Activity> addActivity(Activity ac) {
		activities.add(ac);
		return activities;
	}

	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("WorldWriteableFiles")
	public void onCreate() {
		super.onCreate();
		instance = this;
		PrefsHelper.setPrefs(getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE));
		
		initImageLoader(this);
		// Empty or failing URIs show default_img, and loaded images are cached in memory and on
		// disk with EXIF orientation applied.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(null)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.build();

		ShareSDK.initSDK(this);
		StatConfig.setDebugEnable(true);
		StatService.trackCustomEvent(this, "onCreate", "");
		prefs = DataCache.getInstance(this);
		locationClient = new LocationClient(getApplicationContext());
		locationReceiver = new LocationReceiver(this);
		locationClient.registerLocationListener(locationReceiver);

		prettyTime = new PrettyTime();

		// 初始化经纬度
		if (TextUtils.isEmpty(prefs.getString("lon"))) {
			prefs.putString("lon", "113.913741");
			prefs.putString("lat", "22.541045");
		}
	}

	/**
	 * With a city name this saves the city and the coordinates as decimal strings (latitude 22.5
	 * becomes "22.5") and shows the city. Otherwise it shows the saved city, or a fixed message if
	 * none is saved. Exceptions are printed and do not reach the location SDK.
	 */
	public void updateLocation(BDLocation bdLocation) {
		try {
			if (bdLocation != null) {
				lastLocation = bdLocation;
			}
			if (!TextUtils.isEmpty(bdLocation.getCity())) {
				prefs.putString("home_city", bdLocation.getCity());
				String lat = bdLocation.getLatitude() + "";
				String lon = bdLocation.getLongitude() + "";
				prefs.putString("lon", lon);
				prefs.putString("lat", lat);
				cityView.setText(bdLocation.getCity());
			} else {
				if (!TextUtils.isEmpty(prefs.getString("home_city"))) {
					cityView.setText(prefs.getString("home_city"));
				} else {
					cityView.setText("无法获取城市位置");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setInitialized(boolean isInitialized) {
		initialized = isInitialized;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Created together with the Application on the main thread, so handleMessage runs on the main
	 * looper.
	 */
	public Handler handler = new AppHandler(this);
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	// 网络检测失败时为 "1"
	String networkStatus = "0";

	HttpResponse response;

	public void showToast() {
		ToastUtil.showToast(this, R.string.login_again, 2000);
	}

	public void checkNetwork() {
		startNetworkCheck();
	}

	private void startNetworkCheck() {
		NetworkCheckTask task = new NetworkCheckTask(this);
		// doInBackground runs off the main thread and onPostExecute runs back on it; the string
		// argument is never read by the check.
		task.execute("");
	}

	@Override
	public void onTerminate() {
		try {
			if (locationReceiver != null) {
				locationClient.unRegisterLocationListener(locationReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onTerminate();
	}

}
