/*
 * Fetches one tab's releases off the UI thread and hands them back to the fragment. doInBackground
 * posts the form, using uid and type from the stored prefs and the fragment's state, parses the
 * reply as PersonInfo and returns its datas. onPostExecute then replaces the fragment's list in
 * place and notifies its adapter.
 */
package com.quatarex.jiutao.fragment.person;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.model.PersonInfo;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.net.NetworkClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Loads one tab's releases: UserCenter/index answers the profile with the releases of the asked
 * state in its datas (the same call PersonInfoLoadTask makes for state "1"). pay_id "0" asks for
 * the first page.
 */
class PersonListTask extends AsyncTask<String, Void, List<ReleaseInfo>> {
	final PersonListFragment fragment;

	PersonListTask(PersonListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<ReleaseInfo> doInBackground(String... params) {
		NetworkClient client = new NetworkClient();
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair(AppConfig.actionKey, "UserCenter"));
		paramsList.add(new BasicNameValuePair(AppConfig.methodKey, "index"));
		paramsList.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
		paramsList.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
		paramsList.add(new BasicNameValuePair("state", fragment.state));
		paramsList.add(new BasicNameValuePair("pay_id", "0"));
		String result = client.postForm("http://market.example/App/Index/HandleAction", paramsList);
		// Starting empty means every failure path returns a non-null list, which onPostExecute
		// needs for addAll.
		List<ReleaseInfo> releases = new ArrayList<ReleaseInfo>();
		// A null, empty, "[]" or HTML reply, or one that doesn't parse, gives an empty list.
		if (result != null && !result.equals("") && !result.equals("[]")
				&& result.indexOf("<html>") == -1) {
			try {
				PersonInfo info = new Gson().fromJson(result, PersonInfo.class);
				// A reply that parses but carries no datas also leaves the list empty.
				if (info != null && info.getDatas() != null) {
					releases = info.getDatas();
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return releases;
	}

	@Override
	protected void onPostExecute(List<ReleaseInfo> result) {
		// This runs on the UI thread and works on the adapter's own list, so an empty result, for
		// example after a failed request, clears the tab instead of keeping the old rows.
		fragment.releases.clear();
		fragment.releases.addAll(result);
		fragment.adapter.notifyDataSetChanged();
		super.onPostExecute(result);
	}
}
