/*
 * Fragment that starts one of two background tasks to fill its list view: AscPriceSeekTask when no
 * keyword is set, AscPriceFilterTask otherwise. The constructor decides the mode: the keyword
 * constructor selects the filter task, while the (int, String) and empty constructors leave
 * keyword empty and select the seek task. For example, new AscPriceFragment("wine") runs
 * AscPriceFilterTask. Once the view exists, onViewCreated looks up the list, attaches the item
 * listener and starts the chosen task, which receives this fragment and the list view.
 */
package com.quatarex.jiutao.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.ReleaseGridAdapter;
import com.quatarex.jiutao.loadimage.AsyncLoadTask;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * There are non-default constructors. The framework recreates fragments through the empty one, so
 * keyword, id and sortArgument are saved with the instance state and read back in onCreate.
 */
@SuppressLint("ValidFragment")
public class AscPriceFragment extends Fragment implements AdapterView.OnItemClickListener {
	private View rootView; // 缓存Fragment view

	ListView listView;
	GlobalProgressDialog progressDialog;

	ReleaseGridAdapter adapter;
	LinearLayout container;
	public List<ReleaseInfo> releases = new ArrayList<ReleaseInfo>();
	private String keyword = "";// 搜索关键字
	String sortArgument = "";
	int id;

	public AscPriceFragment(int i, String sortArgument) {
		super();
		this.id = i;
		this.sortArgument = sortArgument;
	}

	public AscPriceFragment(String keyword) {//构造函数
		super();
		this.keyword = keyword;
	}

	public AscPriceFragment() {
		super();
	}

	private void loadData() {
		// A new progress dialog is built on every call from the current activity, so this must run
		// while the fragment is attached.
		progressDialog = new GlobalProgressDialog(getActivity(),R.style.MyDialog);
		try {
			// An empty or null keyword loads the ascending price list. Any other keyword runs
			// AscPriceFilterTask. Both tasks get "0" and write into listView.
			if (TextUtils.isEmpty(this.keyword)) {
				if (!progressDialog.isShowing() && progressDialog != null) {
					
					progressDialog.showLoading();
					// The task goes on AsyncLoadTask's shared thread pool with an empty string as
					// its only parameter, after the dialog has been shown.
					new AscPriceSeekTask(this,listView, "0").executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR,	"");
				}
			} else {
				if (!progressDialog.isShowing() && progressDialog != null) {
					progressDialog.showLoading();
					new AscPriceFilterTask(this,listView, "0").executeOnExecutor(
							AsyncLoadTask.THREAD_POOL_EXECUTOR,
							"");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.fragment_city_list_view);
		container = (LinearLayout) rootView.findViewById(R.id.home1_layout_unnet);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the empty constructor has run, so these saved values replace the
		// defaults; getString yields null for a missing key, and loadData treats that as an empty
		// keyword.
		if (savedInstanceState != null) {
			keyword = savedInstanceState.getString("keyword");
			id = savedInstanceState.getInt("id");
			sortArgument = savedInstanceState.getString("sortArgument");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("keyword", keyword);
		outState.putInt("id", id);
		outState.putString("sortArgument", sortArgument);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		  // With a null parent, the layout_ attributes on the root of area_fragment are not
		  // applied; the view is kept in rootView as well as returned.
		  rootView = inflater.inflate(R.layout.area_fragment,null);
		  return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views must be bound first: bindListeners and the load task both use listView, which
		// stays null until bindViews runs.
		bindViews(view);
		bindListeners();
		loadData();
		super.onViewCreated(view, savedInstanceState);
	}
}
