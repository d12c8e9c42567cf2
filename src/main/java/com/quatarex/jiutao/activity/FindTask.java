/*
 * Loads one page of nearby results in the background and merges it, on the UI thread, into
 * FindActivity's shared static findInfos. doInBackground posts the page id, the stored uid and
 * type, and a location, then parses the reply with Gson. showResults builds the adapter, replaces
 * the list when pageId is "0", or appends to it. It then takes the last item's refresh id as the
 * activity's pageType and stamps the refresh time.
 */
package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.FindAdapter;
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.PrefsHelper;
import com.quatarex.jiutao.utils.ToastUtil;
import com.quatarex.jiutao.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class FindTask extends AsyncTask<String, Integer, List<FindInfo>> {
	private XListView listView;
	private String pageId;
	final FindActivity activity;

	FindTask(FindActivity activity, XListView listView, String pageId) {
		super();
		this.activity = activity;
		this.listView = listView;
		this.pageId = pageId;
	}

	@Override
	protected List<FindInfo> doInBackground(String... arg0) {
		NetworkClient client = new NetworkClient();

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair(AppConfig.actionKey, "DisCover"));
		params.add(new BasicNameValuePair(AppConfig.methodKey,
				"distanceOfVendors"));
		params.add(new BasicNameValuePair("page_id", pageId));
		params.add(new BasicNameValuePair("dtc",
				"0"));
		params.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
		params.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
		// Without a last fix, lat and lon come from prefs and are sent only when the stored lat is
		// non-empty; otherwise the request carries no location.
		if (MyApplication.lastLocation != null) {
			if (!TextUtils.isEmpty(MyApplication.lastLocation.getLatitude()
					+ "")) {
				params.add(new BasicNameValuePair("lat",
						MyApplication.lastLocation.getLatitude() + ""));
				params.add(new BasicNameValuePair("lon",
						MyApplication.lastLocation.getLongitude() + ""));
			} else {
				if(!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))){
					params.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
					params.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
				}
			}
		} else {
			if(!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))){
				params.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
				params.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
			}
		}

		String result = client.postForm("http://api.example/App/Index/HandleAction", params);

		List<FindInfo> findInfos = new ArrayList<FindInfo>();
		boolean hasError = false;
		// Null, empty, "[]" or HTML replies leave findInfos as the empty list, as does a parse
		// error below, so in these cases showResults gets an empty list rather than null.
		if (result == null || result.equals("") || result.equals("[]")
				|| result.indexOf("<html>") != -1) {

		} else {
			Gson mGson;
			mGson = new Gson();
			try {
				findInfos = mGson.fromJson(result,
						new FindResultTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				hasError = true;
			}
		}
		if (hasError) {
			findInfos = new ArrayList<FindInfo>();
		}
		return findInfos;
	}

	@Override
	protected void onPostExecute(List<FindInfo> result) {
		showResults(result);
	}

	protected void showResults(List<FindInfo> result) {
		if (!result.toString().equals("[]") && result.size() > 0) {
			// On first load the static list is reset and the adapter is built around that same
			// list object.
			if (activity.adapter == null) {
				FindActivity.findInfos.clear();
				FindActivity.findInfos.addAll(result);

				activity.adapter = new FindAdapter(activity,
						FindActivity.findInfos);
				listView.setAdapter(activity.adapter);
			} else if (pageId.equals("0")) {
				FindActivity.findInfos.clear();
				FindActivity.findInfos.addAll(result);

				activity.adapter.setItems(FindActivity.findInfos);
				activity.adapter.notifyDataSetChanged();
			} else {
				FindActivity.findInfos.addAll(result);

				activity.adapter.setItems(FindActivity.findInfos);
				activity.adapter.notifyDataSetChanged();
			}
			// The last item's refresh_id becomes activity.pageType when it is non-empty; an empty
			// one keeps the previous value.
			if(!TextUtils.isEmpty(FindActivity.findInfos.get(FindActivity.findInfos.size() - 1).getRefresh_id())){
				activity.pageType = FindActivity.findInfos.get(FindActivity.findInfos.size() - 1).getRefresh_id();
			}
			activity.firstLoad = false;
		} else if ("[]".equals(result.toString()) && result.size() == 0) {
			activity.listView.setPullLoadEnable(false);
			if(activity.firstLoad){
				activity.firstLoad = false;
				activity.container.setVisibility(View.VISIBLE);
			}else{
				ToastUtil.showToast(activity.getApplicationContext(), "已经到底啦!",
						2000);
			}
		} else {
			ToastUtil.showToast(activity.getApplicationContext(),
					R.string.server_error, 2000);
		}
		if (activity.progressDialog.isShowing()
				&& activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// The refresh time is stored and shown after every finished request, whatever the outcome.
		PrefsHelper.putLong("findrefreshtime", System.currentTimeMillis());
		activity.updateRefreshTime();
		super.onPostExecute(result);
	}
}
