/*
 * Fetches the goods category list from the server off the main thread and shows it in the sort
 * list activity. doInBackground posts the action and method fields and parses the JSON reply into
 * SortlistInfo objects. onPostExecute then either fills the activity's list and adapter or shows a
 * network error toast, and finally dismisses the progress dialog.
 */
package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.SortlistAdapter;
import com.quatarex.jiutao.model.SortlistInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class LoadSortListTask extends AsyncTask<String, Integer, List<SortlistInfo>> {

	final SortListActivity activity;

	LoadSortListTask(SortListActivity activity) {
		super();
		this.activity = activity;
	}

	protected List<SortlistInfo> loadSortList(String... params) {
		NetworkClient networkClient = new NetworkClient();

		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
		postData.add(new BasicNameValuePair(AppConfig.methodKey, "GoodsCat"));

		String jsonData = networkClient.postForm("http://shop.example/App/Index/HandleAction", postData);
		List<SortlistInfo> listInfo = new ArrayList<SortlistInfo>();
		boolean error = false;
		// Empty, "[]" or HTML replies are not parsed and leave the empty list, which showSortList
		// treats as a failure.
		if (jsonData != null && !jsonData.equals("") && !jsonData.equals("[]")
				&& jsonData.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				// The TypeToken subclass carries the generic List<SortlistInfo> type, so Gson
				// builds a typed list instead of raw maps.
				listInfo = gson.fromJson(jsonData, new SortListTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				error = true;
			}
		}
		// A JSON syntax error also returns an empty list, so a parse failure looks the same to the
		// caller as an empty reply.
		if (error)
			return new ArrayList<SortlistInfo>();
		return listInfo;
	}

	protected void showSortList(List<SortlistInfo> result) {

		// Success needs at least one entry with a non-empty id; the results are appended to the
		// activity's sortList and also used directly as the adapter's data.
		if (!result.isEmpty() && !TextUtils.isEmpty(result.get(0).getId())) {
			activity.sortList.addAll(result);
			SortlistAdapter sortlistAdapter = new SortlistAdapter(activity.getApplicationContext(),
					result);
			activity.listView.setAdapter(sortlistAdapter);
			
		} else {
			ToastUtil.showToast(activity.getApplicationContext(), R.string.error_network,
					2000);
		}

		if (activity.progressDialog.isShowing() && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}


		super.onPostExecute(result);
	}

	@Override
	protected List<SortlistInfo> doInBackground(String... params) {
		
		return loadSortList(params);
	}

	@Override
	protected void onPostExecute(List<SortlistInfo> result) {
		showSortList(result);
	}

}
