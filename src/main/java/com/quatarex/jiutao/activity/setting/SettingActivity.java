/*
 * Settings screen with entries for editing the profile, reading the about page and sharing the
 * app, plus a logout button. Views are found in initViews and titles are set in initData. Every
 * clickable view is routed to the single onClick, which switches on the view id.
 */
package com.quatarex.jiutao.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.activity.LoginActivity;
import com.quatarex.jiutao.onekeyshare.ShareCallback;
import com.quatarex.jiutao.onekeyshare.ShareBuilder;

public class SettingActivity extends BaseActivity implements OnClickListener {

	private ImageButton backButton;
	private Button titleButton, rightButton;
	private Button logoutButton;
	private LinearLayout profileLayout,shareLayout,aboutLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, as initViews depends on findViewById finding
		// these views.
		setContentView(R.layout.activity_setting);		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.backImageButton);
		titleButton = (Button) findViewById(R.id.titleButton);
		rightButton = (Button) findViewById(R.id.right_button);
		logoutButton=(Button) findViewById(R.id.logoutButton);
		profileLayout=(LinearLayout) findViewById(R.id.profileLayout);
		aboutLayout=(LinearLayout) findViewById(R.id.setting_about_layout);
		shareLayout=(LinearLayout) findViewById(R.id.setting_share_layout);
	}

	@Override
	protected void initData() {
		titleButton.setText("设置");
		// The right title button gets an empty label, since this screen gives it no action.
		rightButton.setText("");
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageButton:
			finish();
			break;
		case R.id.logoutButton:
			// Removing uid and type drops the values that requests such as PersonEditSaveTask send
			// to identify the user.
			MyApplication.prefs.remove("uid");
			MyApplication.prefs.remove("type");
			// Close every open activity before returning to the login screen
			for(int i=0;i<MyApplication.getInstance().getActivities().size();i++){
				MyApplication.getInstance().getActivities().get(i).finish();
			}
			Intent intent = new Intent();
			intent = new Intent(SettingActivity.this, LoginActivity.class);
			// CLEAR_TOP brings an existing LoginActivity in the task to the top with the
			// activities above it cleared, and this screen finishes itself as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			finish();
			break;
		case R.id.profileLayout:
			startActivity(new Intent(SettingActivity.this,
					PersonEditActivity.class));
			break;
		case R.id.setting_about_layout:
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
		case R.id.setting_share_layout:
			// ShareSDK is initialized with the application on every share tap, before the share
			// content is assembled.
			ShareSDK.initSDK(MyApplication.getInstance());
			ShareBuilder sp = new ShareBuilder();
			// The notification text and site name come from the downloadUrl2 string resource and
			// the comment from app_name; the link fields all point at the same package download.
			sp.setNotification(R.drawable.share_icon,MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.downloadUrl2));
			sp.setTitle("旧淘");
			sp.setTitleUrl("http://static.secondhand.example/Public/Uploads/Apk/jiutao.apk");
			sp.setText("旧淘是提供同城用户二手商品买卖的平台。可交易/交换：自行车、书本、娱乐券、衣服、手机等。让您闲置已久的宝贝、让您一时冲动购买的宝贝找到新的主人，让其充分发挥利用");
			sp.setImageUrl("http://static.secondhand.example/Public/Uploads/Share/jiutao/logo_share.png");
			sp.setUrl("http://static.secondhand.example/Public/Uploads/Apk/jiutao.apk");
			sp.setComment(MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name));
			sp.setSite(MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.downloadUrl2));
			sp.setSiteUrl("http://static.secondhand.example/Public/Uploads/Apk/jiutao.apk");
			sp.setVenueName("secondhand");
			sp.setVenueDescription("This is a beautiful place!");
			
			// The remaining options and the ShareCallback are set before show, which receives the
			// application context rather than this activity.
			sp.setSilent(false);
			sp.disableSSOWhenAuthorize();
			sp.setDialogMode();
			sp.setCallback(new ShareCallback());
			sp.show(MyApplication.getInstance().getApplicationContext());
			break;
		default:
			break;
		}
	}

}
