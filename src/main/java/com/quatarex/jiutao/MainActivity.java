/*
 * Builds the main screen as a TabActivity whose five tabs each host one activity, and switches
 * tabs from a row of bottom radio buttons. onCreate creates the content intents, wires every
 * button to onCheckedChanged, then adds the tabs, which fixes the tag each button selects. The My
 * button works differently: it starts MyActivity as a separate screen and then restores the check
 * on the current tab's button.
 */
package com.quatarex.jiutao;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.quatarex.jiutao.activity.FindActivity;
import com.quatarex.jiutao.activity.HomeActivity;
import com.quatarex.jiutao.activity.MyActivity;
import com.quatarex.jiutao.activity.ReleaseActivity;
import com.quatarex.jiutao.activity.SortActivity;

public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {

	private TabHost tabHost;
	private Intent homeIntent, releaseIntent, findIntent, myIntent,sortIntent;

	/**
	 * 得到TabSpec
	 */
	private TabSpec createTabSpec(String tag_id, int labelId, int iconId, Intent intent) {
		// The tag is what onCheckedChanged passes to setCurrentTabByTag, so it must match the
		// strings used there.
		TabSpec spec = tabHost.newTabSpec(tag_id);
		Drawable drawable = getResources().getDrawable(iconId);
		String label = getString(labelId);
		spec.setIndicator(label, drawable);
		spec.setContent(intent);
		return spec;
	}

	/**
	 * 设置Tabs
	 */
	private void setupTabs() {
		// TabActivity finds the TabHost in the layout set in onCreate, so setContentView must run
		// before this.
		tabHost = getTabHost();
		// Tabs are indexed in the order they are added (home 0, sort 1, send 2, find 3, my 4), and
		// the first one added is the one shown at start.
		tabHost.addTab(createTabSpec("A_TAB", R.string.action_tab_home, R.drawable.bg_tab_homepage_selector, homeIntent));
		tabHost.addTab(createTabSpec("B_TAB", R.string.action_tab_sort, R.drawable.bg_tab_sort_selector, sortIntent));
		tabHost.addTab(createTabSpec("C_TAB", R.string.action_tab_send, R.drawable.bg_tab_send_selector, releaseIntent));
		tabHost.addTab(createTabSpec("D_TAB", R.string.action_tab_find, R.drawable.bg_tab_find_selector, findIntent));
		tabHost.addTab(createTabSpec("MORE_TAB", R.string.action_tab_my, R.drawable.bg_tab_my_selector, myIntent));
	}

	/**
	 * 底部tab的切换
	 */
	@Override
	public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
		// A check change fires for the button losing its check as well as for the one gaining it,
		// so only the newly checked button acts.
		if (isChecked) {
			int id = buttonView.getId();
			switch (id) {
			case R.id.tab_btn_home:
				tabHost.setCurrentTabByTag("A_TAB");
				break;
			case R.id.tab_btn_sort:
				tabHost.setCurrentTabByTag("B_TAB");
				break;

			case R.id.tab_btn_send:
				tabHost.setCurrentTabByTag("C_TAB");
				break;

			case R.id.tab_btn_find:
				tabHost.setCurrentTabByTag("D_TAB");
				break;

			// Opens MyActivity as a separate screen instead of selecting MORE_TAB, so MORE_TAB is
			// never chosen from here. Once the group has taken this check, the button of the tab
			// still shown is checked again, so a later tap on My opens the screen again.
			case R.id.tab_btn_my:
				startActivity(new Intent(this, MyActivity.class));
				buttonView.post(new Runnable() {
					@Override
					public void run() {
						((RadioButton) ((RadioGroup) buttonView.getParent()).getChildAt(tabHost.getCurrentTab())).setChecked(true);
					}
				});
				break;
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tabs);

		/*
		 * 初始化个Activity, 并将此设置成一个Tab Item
		 */
		homeIntent = new Intent(this, HomeActivity.class);
		sortIntent = new Intent(this,SortActivity.class);
		releaseIntent = new Intent(this, ReleaseActivity.class);
		findIntent = new Intent(this, FindActivity.class);
		myIntent = new Intent(this, MyActivity.class);

		/*
		 * 底部
		 */
		RadioButton btnHome = (RadioButton) findViewById(R.id.tab_btn_home);
		RadioButton btnSort = (RadioButton) findViewById(R.id.tab_btn_sort);
		RadioButton btnSend = (RadioButton) findViewById(R.id.tab_btn_send);
		RadioButton btnFind = (RadioButton) findViewById(R.id.tab_btn_find);
		RadioButton btnMy = (RadioButton) findViewById(R.id.tab_btn_my);

		btnHome.setOnCheckedChangeListener(this);
		btnSort.setOnCheckedChangeListener(this);
		btnSend.setOnCheckedChangeListener(this);
		btnFind.setOnCheckedChangeListener(this);
		btnMy.setOnCheckedChangeListener(this);

		// Runs after the intents are assigned, because each tab spec takes its intent as content.
		setupTabs();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
