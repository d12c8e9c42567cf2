/*
 * Sends a search keyword to the server in the background and shows the matches in
 * EditSearchActivity. doInBackground posts the keyword as content, then parses the reply with Gson
 * into EditSearch items. showResults fills or replaces the activity's searchItems and hides the
 * history layout when there are matches, or shows it when there are none. It then dismisses the
 * progress dialog.
 */
package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.EditSearchAdapter;
import com.quatarex.jiutao.model.EditSearch;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class SearchTask extends AsyncTask<String, Integer, List<EditSearch>> {
	private String keyword;
	final EditSearchActivity activity;

	SearchTask(EditSearchActivity activity, String keyword) {
		super();
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	protected List<EditSearch> doInBackground(String... arg0) {
		NetworkClient client = new NetworkClient();

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
		params.add(new BasicNameValuePair(AppConfig.methodKey, "SeekList"));
		params.add(new BasicNameValuePair("content", keyword));

		String result = client.postForm("http://api.example/App/Index/HandleAction", params);

		List<EditSearch> searches = new ArrayList<EditSearch>();
		boolean hasError = false;
		// Null, empty, "[]" or HTML replies leave searches as the empty list, as does a parse
		// error below, so showResults gets a list rather than null in these cases.
		if (result == null || result.equals("") || result.equals("[]")
				|| result.indexOf("<html>") != -1) {
		} else {
			Gson mGson;
			mGson = new Gson();
			try {
				searches = mGson.fromJson(result,
						new SearchResultTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				hasError = true;
			}
		}
		if (hasError) {
			searches = new ArrayList<EditSearch>();
		}
		return searches;
	}

	@Override
	protected void onPostExecute(List<EditSearch> result) {
		showResults(result);
	}

	protected void showResults(List<EditSearch> result) {
		if (result != null) {
			if (result != null) {
				if (!result.toString().equals("[]") && result.size() > 0) {
					// The first result builds the adapter over searchItems without clearing it;
					// later results clear and refill that same list before notifying.
					if (activity.searchAdapter == null) {
						activity.searchItems.addAll(result);

						activity.searchAdapter = new EditSearchAdapter(
								activity, activity.searchItems);
						activity.resultList.setAdapter(activity.searchAdapter);
					} else {
						activity.searchItems.clear();
						activity.searchItems.addAll(result);

						activity.searchAdapter.setSearches(activity.searchItems);
						activity.searchAdapter.notifyDataSetChanged();
					}
					activity.historyLayout.setVisibility(View.GONE);
				} else if ("[]".equals(result.toString()) && result.size() == 0) {
					activity.historyLayout.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showToast(activity.getApplicationContext(),
							R.string.server_error, 2000);
				}
			}
		}
		if (activity.progressDialog.isShowing()
				&& activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		super.onPostExecute(result);
	}
}
