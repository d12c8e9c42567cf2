/*
 * Loads the list of private-message conversations for MessageListActivity. The worker thread posts
 * a letterList request with the stored uid and type and parses the JSON array reply. onPostExecute
 * then fills the activity's messages list and adapter and toggles contentLayout. Unlike the
 * conversation tasks, it schedules no further polling; a reload happens only when something starts
 * a new task.
 */
package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.MessageListAdapter;
import com.quatarex.jiutao.model.MessageInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class MessageListLoadTask extends
		AsyncTask<String, Object, List<MessageInfo>> {
	final MessageListActivity activity;
	private String firstText;
	private String secondText;

	MessageListLoadTask(MessageListActivity activity,
			String firstText, String secondText) {
		this.activity = activity;
		this.firstText = firstText;
		this.secondText = secondText;

	}

	protected List<MessageInfo> doInBackground(String[] params) {
		List<MessageInfo> messages;
		Gson gson;
		NetworkClient client = new NetworkClient();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(AppConfig.actionKey,
				"LetterByPrivate"));
		// letterList sends no pay_id, to_uid or to_type; the request carries only the user's own
		// uid and type.
		nameValuePairs.add(new BasicNameValuePair(AppConfig.methodKey, "letterList"));
		nameValuePairs.add(new BasicNameValuePair("uid", MyApplication.prefs
				.getString("uid")));
		nameValuePairs.add(new BasicNameValuePair("type", MyApplication.prefs
				.getString("type")));
		// Blocking post that runs on the AsyncTask worker thread.
		String str = client.postForm(
				"http://market.example/App/Index/HandleAction",
				nameValuePairs);
		messages = new ArrayList<MessageInfo>();
		gson = new Gson();
		// Null, blank, [] and any reply containing <html> all map to an empty list.
		if (str == null || str.equals("") || str.equals("[]")
				|| str.indexOf("<html>") != -1) {
			return messages;
		}
		try {
			// The reply must be a JSON array; the TypeToken supplies List<MessageInfo> as the
			// target type.
			messages = gson.fromJson(str,
					new MessageListLoadTypeToken(this).getType());
			return messages;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return new ArrayList<MessageInfo>();

	}

	/**
	 * An empty list and a null result both show contentLayout. Only the null case, which the other
	 * branch catches, also shows the error toast.
	 */
	protected void onPostExecute(List<MessageInfo> result) {
		if (result == null || result.toString().equals("[]")
				|| result.size() <= 0) {
			if (result != null && "[]".equals(result.toString())
					&& result.size() == 0) {
				this.activity.contentLayout.setVisibility(View.VISIBLE);
			} else {
				this.activity.contentLayout.setVisibility(View.VISIBLE);
				ToastUtil.showToast(this.activity.getApplicationContext(),
						R.string.msg_my_activity_error, 2000);
			}
		} else {
			// 刷新列表
			if (this.activity.adapter == null) {
				this.activity.messages.clear();
				this.activity.messages.addAll(result);
				this.activity.adapter = new MessageListAdapter(
						this.activity.getApplicationContext(), this.activity.messages);
				this.activity.listView.setAdapter(this.activity.adapter);

			} else {
				this.activity.messages.clear();
				this.activity.messages.addAll(result);
				this.activity.adapter.setMessageList(this.activity.messages);
				this.activity.adapter.notifyDataSetChanged();

			}
			// 8 is View.GONE, so contentLayout is visible only while there is nothing to list.
			this.activity.contentLayout.setVisibility(8);
		}
		// This runs for every outcome, and moves the list to its last row after each load.
		this.activity.listView.setSelection(this.activity.listView.getCount() - 1);
		if (this.activity.progressDialog.isShowing() && this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

}
