/*
 * Fetches one private-message conversation for MessageActivity. doInBackground posts a form built
 * from values in MyApplication.prefs and parses the JSON array reply into MessageInfo objects.
 * onPostExecute then runs on the UI thread and writes straight into the activity's messages,
 * messageAdapter, messageListView, lastMessageId, pageIndex and progressDialog. Every completed
 * run posts the activity's pollRunnable again after five seconds, so the conversation keeps being
 * re-polled for as long as runs finish.
 */
package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.MessageAdapter;
import com.quatarex.jiutao.model.MessageInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class MessageActivityLoadTask extends
		AsyncTask<String, Object, List<MessageInfo>> {

	final MessageActivity activity;
	private String firstText;
	private String secondText;

	MessageActivityLoadTask(MessageActivity activity,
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
		nameValuePairs.add(new BasicNameValuePair(AppConfig.methodKey,
				"letterHosShow"));
		// pay_id and to_uid are sent together, and only when a detail_id is stored; to_uid takes
		// its value from detail_username.
		if (!TextUtils.isEmpty(MyApplication.prefs.getString("detail_id"))) {
			nameValuePairs.add(new BasicNameValuePair("pay_id",
					MyApplication.prefs.getString("detail_id")));
			nameValuePairs.add(new BasicNameValuePair("to_uid",
					MyApplication.prefs.getString("detail_username")));
		}
		if (!TextUtils.isEmpty(MyApplication.prefs.getString("detail_type")))
			nameValuePairs.add(new BasicNameValuePair("to_type",
					MyApplication.prefs.getString("detail_type")));
		nameValuePairs.add(new BasicNameValuePair("uid", MyApplication.prefs
				.getString("uid")));
		nameValuePairs.add(new BasicNameValuePair("type", MyApplication.prefs
				.getString("type")));
		// This blocking post is allowed here because doInBackground runs on a worker thread, not
		// the UI thread.
		String str = client.postForm(
				"http://market.example/App/Index/HandleAction",
				nameValuePairs);
		messages = new ArrayList<MessageInfo>();
		gson = new Gson();
		// A null body, an empty body, an empty JSON array, or any body containing an <html> tag
		// all give an empty list instead of a parse attempt.
		if (str == null || str.equals("") || str.equals("[]")
				|| str.indexOf("<html>") != -1) {
			return messages;
		}
		try {
			// The TypeToken subclass keeps the generic type List<MessageInfo>, so Gson builds
			// MessageInfo elements rather than plain maps.
			messages = gson.fromJson(str,
					new MessageActivityLoadTypeToken(this).getType());
			return messages;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// Malformed JSON is logged and also ends as an empty list.
		return new ArrayList<MessageInfo>();
	}

	protected void onPostExecute(List<MessageInfo> result) {
		// An empty list leaves the screen as it was; only a null result shows the error toast.
		if (result == null || result.toString().equals("[]")
				|| result.size() <= 0) {
			if (result == null) {
				ToastUtil.showToast(this.activity.getApplicationContext(),
						R.string.msg_my_activity_error, 2000);
			}
		} else {
			// The first non-empty result creates the adapter over the activity's messages list.
			// Later results clear and refill that same list and notify the existing adapter, so
			// each poll replaces the whole conversation rather than appending to it.
			if (this.activity.messageAdapter == null) {
				this.activity.messages.clear();
				this.activity.messages.addAll(result);
				this.activity.messageAdapter = new MessageAdapter(
						this.activity.getApplicationContext(),
						this.activity.messages);
				this.activity.messageListView
						.setAdapter(this.activity.messageAdapter);
			} else {
				this.activity.messages.clear();
				this.activity.messages.addAll(result);
				this.activity.messageAdapter.setMessages(this.activity.messages);
				this.activity.messageAdapter.notifyDataSetChanged();
			}
			// The first element's pid becomes lastMessageId; an empty pid keeps the previous id.
			if (!TextUtils.isEmpty(result.get(0).getPid())) {
				this.activity.lastMessageId = result.get(0).getPid();
			}
		}
		// This is posted on every completion, including empty or failed loads, so polling goes on
		// every 5000 ms.
		MessageActivity.handler.postDelayed(this.activity.pollRunnable, 5000L);
		// pageIndex 0 marks the first finished load. The list jumps to its last row once, then
		// pageIndex becomes 1 so later polls keep the user's scroll position.
		if (this.activity.pageIndex == 0) {
			this.activity.messageListView.setSelection(this.activity.messageListView
					.getCount() - 1);
			this.activity.pageIndex = 1;
		}
		if (this.activity.progressDialog.isShowing() && this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

}
