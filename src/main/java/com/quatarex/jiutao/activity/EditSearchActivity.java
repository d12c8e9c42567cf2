/*
 * Lets the user type a search keyword or pick a listed entry, then hands the choice to
 * SearchActivity. Text changes go to SearchTextWatcher, and the cancel button either closes the
 * screen or submits the typed text, depending on its label. When the caller passed the
 * "fromsearchactivity" extra, the choice is returned with result code 2 instead of starting a new
 * SearchActivity.
 */
package com.quatarex.jiutao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.EditSearchAdapter;
import com.quatarex.jiutao.model.EditSearch;
import com.quatarex.jiutao.utils.GlobalProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class EditSearchActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {
	private ImageButton backButton;
	private Button headerButton;
	private Button confirmButton;
	ListView resultList;
	EditSearchAdapter searchAdapter;
	private EditText searchInput;
	TextView cancelButton;
	LinearLayout historyLayout;
	GlobalProgressDialog progressDialog;
	public List<EditSearch> searchItems = new ArrayList<EditSearch>();
	/**
	 * Overwritten in initData by the extra, which may be null; the isEmpty checks treat null and
	 * "" alike.
	 */
	private String fromSearch = "";

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton);
		headerButton = (Button) findViewById(R.id.headerButton);
		confirmButton = (Button) findViewById(R.id.exchange_button);
		searchInput = (EditText) findViewById(R.id.edit_input);
		cancelButton = (TextView) findViewById(R.id.cancelButton);
		resultList = (ListView) findViewById(R.id.editList);
		historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
		headerButton.setText("搜索");
		confirmButton.setText("");
	}

	@Override
	protected void initData() {
		progressDialog = new GlobalProgressDialog(EditSearchActivity.this,
				R.style.ProgressDialogTheme);
		searchInput.addTextChangedListener(new SearchTextWatcher(
				EditSearchActivity.this));
		resultList.setOnItemClickListener(EditSearchActivity.this);
		fromSearch = getIntent().getStringExtra("fromsearchactivity");
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(EditSearchActivity.this);
		confirmButton.setOnClickListener(EditSearchActivity.this);
		cancelButton.setOnClickListener(EditSearchActivity.this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.imagebutton:
			finish();
			break;
		case R.id.cancelButton:
			// The same view is a close button while it reads "取消" and a submit button under any
			// other label.
			if (cancelButton.getText().toString().equals("取消")) {
				finish();
			} else {
				if (!TextUtils.isEmpty(fromSearch)) {
					// opened from the search screen: return the keyword as result
					if (!TextUtils.isEmpty(searchInput.getText().toString())) {
						Intent intent = new Intent(EditSearchActivity.this,
								SearchActivity.class);
						intent.putExtra(AppConfig.SORT_ALL_TITLE_KEY,
								searchInput.getText().toString());
						// Result code 2 with the keyword under SORT_ALL_TITLE_KEY; this intent is
						// returned to the caller, not started.
						setResult(2, intent);
						finish();
					}
					// Returns even for empty input, so the screen stays open and the
					// start-activity path below never runs when a result is expected.
					return;
				}
				// Empty input sends nothing and keeps the screen open.
				if (!TextUtils.isEmpty(searchInput.getText().toString())) {
					Intent intent = new Intent(EditSearchActivity.this,
							SearchActivity.class);
					intent.putExtra(AppConfig.SORT_ALL_TITLE_KEY,
							searchInput.getText().toString());
					startActivity(intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate; initViews looks up its ids in this layout.
		setContentView(R.layout.activity_search_edit);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EditSearch searchItem = (EditSearch) parent.getAdapter()
				.getItem(position);
		if (!TextUtils.isEmpty(fromSearch)) {
			// search
			if (!TextUtils.isEmpty(searchItem.getId())) {
				Intent intent = new Intent(EditSearchActivity.this, SearchActivity.class);
				// The item id must be a decimal integer string, e.g. "12" becomes 12; any other
				// text throws NumberFormatException.
				intent.putExtra(AppConfig.SORT_POSITION_KEY, Integer.parseInt(searchItem.getId()));
				intent.putExtra(AppConfig.SORT_ALL_TITLE_KEY, searchItem.getName());
				setResult(2, intent);
				this.finish();
			}
			// Entries without an id are ignored and the screen stays open.
			return;
		}
		if (!TextUtils.isEmpty(searchItem.getId())) {
			Intent intent = new Intent(EditSearchActivity.this, SearchActivity.class);
			intent.putExtra(AppConfig.SORT_POSITION_KEY, Integer.parseInt(searchItem.getId()));
			intent.putExtra(AppConfig.SORT_ALL_TITLE_KEY, searchItem.getName());
			startActivity(intent);
			this.finish();
		}
	}
}
