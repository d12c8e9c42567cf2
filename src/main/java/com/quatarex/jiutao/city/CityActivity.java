/*
 * Lists the names from the cities string array as plain rows under the title "选择城市". The back
 * button finishes with no result, and a row tap finishes with that city's name.
 */
package com.quatarex.jiutao.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.R;

/**
 * Picks a city. A tapped row returns its name under "home_city" with result code 1, the code
 * HomeFragment and FilterActivity check; back returns nothing.
 */
public class CityActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView cityList;
	private Button backButton;
	private Button titleButton;
	private String[] cities;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_city);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.back_button);
		titleButton = (Button) findViewById(R.id.title_button);
		cityList = (ListView) findViewById(R.id.city_list);
	}

	@Override
	protected void initData() {
		titleButton.setText("选择城市");
		// Kept in a field because the same array backs the adapter, so a row's position indexes it
		// directly: position 2 returns cities[2].
		cities = getResources().getStringArray(R.array.cities);
		cityList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, cities));
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		cityList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any other id falls to the
		// empty default.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("home_city", cities[position]);
		// Callers must compare against result code 1, not RESULT_OK (-1).
		setResult(1, data);
		finish();
	}
}
