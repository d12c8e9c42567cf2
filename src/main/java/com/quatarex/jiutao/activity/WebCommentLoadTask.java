/*
 * Posts the text in WebDetail's comment input under cat_id and appends the comment the server
 * sends back to WebDetail's comment list. doInBackground does the form post and the JSON parsing.
 * onPostExecute runs on the UI thread: it updates WebDetail's comments, adapter and reply views,
 * then closes the progress dialog. WebDetail.progressDialog must be non-null before this task
 * finishes, because onPostExecute calls isShowing on it in every case.
 */
package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.DetailCommentAdapter;
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 发表留言
 */
class WebCommentLoadTask extends AsyncTask<String, Void, List<DetailCommentInfo>> {
	final WebDetail webDetail;
	/**
	 * commentId may be null or empty; in that case no id parameter is sent.
	 */
	private String catId, commentId;
	WebCommentLoadTask(WebDetail webDetail, String catId, String commentId) {
		this.webDetail = webDetail;
		this.catId = catId;
		this.commentId = commentId;
	}

	@Override
	protected List<DetailCommentInfo> doInBackground(String... params) {
		NetworkClient nc = new NetworkClient();
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
		paramsList.add(new BasicNameValuePair(AppConfig.methodKey, "AddComment"));
		paramsList.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
		paramsList.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
		// The input text is read when the request is built, so it must stay in place until then;
		// onPostExecute clears it only after a successful reply.
		paramsList.add(new BasicNameValuePair("content", webDetail.commentInput.getText().toString()));
		paramsList.add(new BasicNameValuePair("cat_id", catId));
		paramsList.add(new BasicNameValuePair("status", "1"));
		if (!TextUtils.isEmpty(commentId)) {
			paramsList.add(new BasicNameValuePair("id", commentId));
		}
		String result = nc.postForm("http://app-server.example/App/Index/HandleAction", paramsList);

		List<DetailCommentInfo> commentList = new ArrayList<DetailCommentInfo>();
		boolean gsonError = false;
		// Null, empty, [] or HTML replies skip parsing, and the empty list that results makes
		// onPostExecute only dismiss the dialog.
		if(result != null && !result.equals("") && !result.equals("[]") && result.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				// The server answers with a single object, so it is wrapped into a one-element
				// array first, e.g. {"res":"1",...} becomes [{"res":"1",...}].
				commentList = gson.fromJson("[" + result + "]", new WebCommentListType(this).getType());
			} catch (JsonSyntaxException e) {
				gsonError = true;
				e.printStackTrace();
			}
		}

		// Malformed JSON also ends as an empty list, so a parse failure looks the same as no reply
		// to onPostExecute.
		if (gsonError) {
			return new ArrayList<>();
		}
		return commentList;
	}

	@Override
	protected void onPostExecute(List<DetailCommentInfo> result) {
		if(result != null && !result.toString().equals("[]")) {
			// Success means the first entry's res equals 1; any other value shows the list_empty
			// toast and leaves the input untouched.
			if(result.get(0) != null && result.size() > 0 && "1".equals(result.get(0).getRes())) {
					if (webDetail.adapter != null) {
						webDetail.commentPanel.setVisibility(View.VISIBLE);
						webDetail.comments.addAll(result);
						webDetail.adapter.setComments(webDetail.comments);
						webDetail.adapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToast(MyApplication.getInstance(), "留言成功", 2000);
						webDetail.commentPanel.setVisibility(View.VISIBLE);
						webDetail.comments.addAll(result);
						webDetail.adapter = new DetailCommentAdapter(webDetail.getApplicationContext(), webDetail.comments);
						webDetail.commentListView.setAdapter(webDetail.adapter);
					}
					// Both success branches then reset the reply UI: the input is emptied, the
					// reply panel is hidden, the header is shown and replyMode returns to 0.
					webDetail.commentInput.setText("");
					webDetail.commentInput.setHint("");
					webDetail.replyPanel.setVisibility(View.GONE);
					webDetail.headerLayout.setVisibility(View.VISIBLE);
					webDetail.replyMode = 0;
			} else {
				ToastUtil.showToast(webDetail.getApplicationContext(), R.string.list_empty, 2000);
			}
		}
		if (webDetail.progressDialog.isShowing() && webDetail.progressDialog != null) {
			webDetail.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
