/*
 * Shows a bottom tab bar above a shared content area. selectTab swaps HomeFragment or SortFragment
 * into R.id.container with one fragment transaction. The other tabs start activities, and they
 * start LoginActivity instead whenever the stored "uid" is empty. onCreate reads the launch
 * extras, which may hide the splash layout and open WebDetail or MerchantsDetail. It assigns
 * fragmentManager last, so selectTab may run only after onCreate has finished. initViews wires the
 * tab listeners and starts UpdateCheckTask, showUpdateDialog builds the update prompt, and
 * onNewIntent starts and binds DownloadService.
 */
package com.quatarex.jiutao.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.activity.FindActivity;
import com.quatarex.jiutao.activity.LoginActivity;
import com.quatarex.jiutao.activity.MerchantsDetail;
import com.quatarex.jiutao.activity.MyActivity;
import com.quatarex.jiutao.activity.ReleaseActivity;
import com.quatarex.jiutao.activity.WebDetail;
import com.quatarex.jiutao.update.DownloadBinder;
import com.quatarex.jiutao.update.DownloadService;
import com.quatarex.jiutao.utils.DialogUtil;

import java.util.Timer;

public class MainFragment extends FragmentActivity implements
		View.OnClickListener {
	RelativeLayout splashLayout;
	Dialog dialog;
	/**
	 * Public and static, so there is one value per process, and it can be read without an instance
	 * of this activity.
	 */
	public static String downloadUrl = "";
	public static String appVersion = "";
	private View homeTab;
	private View sortTab;
	private View releaseTab;
	private View myTab;
	private View findTab;
	private ImageView homeIcon;
	private ImageView sortIcon;
	private ImageView releaseIcon;
	private ImageView myIcon;
	private TextView homeLabel;
	private TextView sortLabel;
	private TextView releaseLabel;
	private TextView myLabel;

	private HomeFragment homeFragment;
	private SortFragment sortFragment;
	private ReleaseFragment releaseFragment;
	private MyFragment myFragment;
	private FragmentManager fragmentManager;
	DownloadBinder downloadBinder;
	Handler handler = new MainHandler(this);
	/**
	 * onNewIntent starts and binds DownloadService only while this is true.
	 */
	boolean bindEnabled = true;
	public boolean serviceBound;

	ServiceConnection serviceConnection = new UpdateServiceConnection(this);
	Callback listener = new FinishCallback(this);
	/**
	 * Set by the first back press. handleBackPress finishes the activity on any back press that
	 * arrives while this is still true.
	 */
	Boolean exitRequested = false;

	/**
	 * Must run after setContentView, because every lookup here reads the activity_main layout. An
	 * exception thrown while starting UpdateCheckTask is printed and then ignored, so the tab
	 * listeners set above stay in place.
	 */
	final void initViews() {
		homeTab = findViewById(R.id.gohome);
		sortTab = findViewById(R.id.test_b);
		releaseTab = findViewById(R.id.test_c);
		myTab = findViewById(R.id.test_d);
		findTab = findViewById(R.id.add);

		homeIcon = (ImageView) findViewById(R.id.home_page_icon);
		sortIcon = (ImageView) findViewById(R.id.test_b_icon);
		releaseIcon = (ImageView) findViewById(R.id.test_c_icon);
		myIcon = (ImageView) findViewById(R.id.test_d_icon);

		homeLabel = (TextView) findViewById(R.id.home_page_text);
		sortLabel = (TextView) findViewById(R.id.test_b_text);
		releaseLabel = (TextView) findViewById(R.id.test_c_text);
		myLabel = (TextView) findViewById(R.id.test_d_text);

		homeTab.setOnClickListener(this);
		sortTab.setOnClickListener(this);
		releaseTab.setOnClickListener(this);
		myTab.setOnClickListener(this);
		findTab.setOnClickListener(this);
		try {
			new UpdateCheckTask(this).execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tab colours are reset only for indexes 0 and 1, which then highlight their own tab.
	 * Indexes 2, 3 and 4 open another screen and leave the current tab highlighted.
	 */
	@SuppressLint("ResourceAsColor")
	void selectTab(int index) {
		if (index != 3 && index != 4 && index != 2)
			resetTabColors();

		// For indexes 2, 3 and 4 the method returns before commit, so these hides are dropped and
		// the fragment on screen stays visible.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);

		switch (index) {
		case 0:
			homeIcon.setImageResource(R.drawable.home_sep);
			homeLabel.setTextColor(getResources().getColor(R.color.blue));
			// Each tab fragment is created lazily on its first selection and pushed onto the back
			// stack. After that it is only shown again, so its state is kept between switches.
			if (homeFragment == null) {
				// HomeFragment is given the support fragment manager, while it is added through
				// the platform manager held in fragmentManager.
				homeFragment = HomeFragment
						.newInstance(getSupportFragmentManager());
				transaction.add(R.id.container, homeFragment)
						.attach(homeFragment).addToBackStack(null);
			} else {
				transaction.show(homeFragment);
			}
			break;
		case 1:
			sortIcon.setImageResource(R.drawable.test_b_sep);
			sortLabel.setTextColor(getResources().getColor(R.color.blue));
			if (sortFragment == null) {
				sortFragment = new SortFragment();
				transaction.add(R.id.container, sortFragment)
						.attach(sortFragment).addToBackStack(null);
			} else {
				transaction.show(sortFragment);
			}
			break;
		default:
			if (index == 3) {
				// A non-empty "uid" counts as logged in. For example, an empty uid with index 3
				// opens LoginActivity rather than MyActivity.
				if (!TextUtils.isEmpty(MyApplication.prefs.getString("uid"))) {
					this.startActivity(new Intent().setClass(this,
							MyActivity.class));
				} else {
					this.startActivity(new Intent().setClass(this,
							LoginActivity.class));
				}
				return;
			} else if (index == 4) {
				if (TextUtils.isEmpty(MyApplication.prefs.getString("uid"))) {
					this.startActivity(new Intent()
							.setClass(this, LoginActivity.class));
					return;
				} else {
					this.startActivity(new Intent().setClass(this,
							FindActivity.class));
					return;
				}
			} else if (index == 2) {
				if (TextUtils.isEmpty(MyApplication.prefs.getString("uid"))) {
					this.startActivity(new Intent().setClass(this,
							LoginActivity.class));
				} else {
					this.startActivity(new Intent().setClass(this,
							ReleaseActivity.class));
				}
				return;
			}
		}
		// Only indexes 0 and 1 reach this commit.
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (sortFragment != null) {
			transaction.hide(sortFragment);
		}
		if (releaseFragment != null) {
			transaction.hide(releaseFragment);
		}
		if (myFragment != null) {
			transaction.hide(myFragment);
		}
	}

	private void resetTabColors() {
		homeIcon.setImageResource(R.drawable.home_page);
		homeLabel.setTextColor(Color.parseColor("#82858b"));
		sortIcon.setImageResource(R.drawable.test_b);
		sortLabel.setTextColor(Color.parseColor("#82858b"));
		releaseIcon.setImageResource(R.drawable.test_c);
		releaseLabel.setTextColor(Color.parseColor("#82858b"));
		myIcon.setImageResource(R.drawable.test_d);
		myLabel.setTextColor(Color.parseColor("#82858b"));
	}

	@Override
	public void onClick(View view) {
		// The ids do not map in layout order: R.id.add selects index 4 and R.id.test_d selects
		// index 3.
		switch (view.getId()) {
		case R.id.gohome:
			selectTab(0);
			break;
		case R.id.test_b:
			selectTab(1);
			break;
		case R.id.test_c:
			selectTab(2);
			break;
		case R.id.add:
			selectTab(4);
			break;
		case R.id.test_d:
			selectTab(3);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DialogUtil.setUncaughtExceptionHandler(this);
		setContentView(R.layout.activity_main);
		splashLayout = (RelativeLayout) findViewById(R.id.splash_layout);
		// 登录的标识
		if (!TextUtils.isEmpty(getIntent().getStringExtra("login"))) {
			splashLayout.setVisibility(View.GONE);
		}
		// 固定位置的标识
		if (!TextUtils.isEmpty(getIntent().getStringExtra("from_web"))) {
			// from_status "1" passes from_web to WebDetail as "person_position", and "2" passes it
			// to MerchantsDetail as "find_position". Any other status leaves the splash visible
			// and opens nothing.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("from_status"))
					&& "1".equals(getIntent().getStringExtra("from_status"))) {
				splashLayout.setVisibility(View.GONE);
				Intent intent = new Intent(this, WebDetail.class);
				intent.putExtra("person_position",
						getIntent().getStringExtra("from_web"));
				startActivity(intent);
			} else if (!TextUtils.isEmpty(getIntent().getStringExtra(
					"from_status"))
					&& "2".equals(getIntent().getStringExtra("from_status"))) {
				splashLayout.setVisibility(View.GONE);
				Intent intent = new Intent(this, MerchantsDetail.class);
				intent.putExtra("find_position",
						getIntent().getStringExtra("from_web"));
				startActivity(intent);
			}
		}

		new Thread(new DelayedMessageRunnable(this)).start();

		// 添加面板
		MyApplication.getInstance().addActivity(this);
		// This is assigned after every other setup step, so a selectTab call that ran earlier
		// would find it null.
		fragmentManager = getFragmentManager();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.handleBackPress();
		}
		// Returns false for every key, back included, so the event is reported as not handled.
		return false;
	}

	final void showUpdateDialog() {
		// Inflating with a null parent means the dialog layout's root layout parameters are not
		// applied.
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.update_dialog, null);
		dialog = new AlertDialog.Builder(this).setView(view).create();
		dialog.setCancelable(true);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		Button download = (Button) view.findViewById(R.id.download);
		cancel.setOnClickListener(new DismissClickListener(this));
		download.setOnClickListener(new DownloadClickListener(this));
		dialog.show();
	}

	private void handleBackPress() {
		if (!exitRequested) {
			exitRequested = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// Each first press starts a new Timer thread that runs ResetFlagTask 2000 ms later. A
			// second press within that window finishes the activity.
			new Timer().schedule(new ResetFlagTask(this), 2000);
		} else {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (bindEnabled && MyApplication.getInstance().isInitialized()) {
			Intent bindIntent = new Intent(getApplicationContext(),
					DownloadService.class);
			startService(bindIntent);
			// The service is started as well as bound, so it keeps running once this connection is
			// unbound.
			bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
		System.out.println(" notification  onNewIntent");
	}

}
