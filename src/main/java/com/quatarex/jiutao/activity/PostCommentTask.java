/*
 * Posts a comment for a listing in the background and merges the server's echo into the
 * MerchantsDetail comment list. doInBackground reads the signed-in uid and type from prefs and the
 * text from commentInput, posts them, and parses the reply as a one-element comment list.
 * onPostExecute appends the result to activity.comments and creates the adapter on first use. It
 * then resets the input area, sets replyMode to 0 and raises the comment count in FindActivity's
 * shared list when the screen came from there.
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
import com.quatarex.jiutao.adapter.DetailCommentAdapter;
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 发送留言异步任务
 * 
 */
class PostCommentTask extends
		AsyncTask<String, Void, List<DetailCommentInfo>> {

	final MerchantsDetail activity;
	private String catId;
	private String commentId;

	PostCommentTask(MerchantsDetail activity, String catId, String commentId) {
		this.activity = activity;
		this.catId = catId;
		this.commentId = commentId;

	}

	@Override
	protected List<DetailCommentInfo> doInBackground(String... params) {
		NetworkClient client = new NetworkClient();
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
		param.add(new BasicNameValuePair(AppConfig.methodKey, "AddComment"));
		// 用户Uid
		param.add(new BasicNameValuePair("uid", MyApplication.prefs
				.getString("uid")));
		// 用户登录类型
		param.add(new BasicNameValuePair("type", MyApplication.prefs
				.getString("type")));
		// 评论内容
		param.add(new BasicNameValuePair("content", activity.commentInput.getText()
				.toString()));
		// 所属ID
		param.add(new BasicNameValuePair("cat_id", catId));
		param.add(new BasicNameValuePair("status", "2"));
		// The id field is added only when commentId is non-empty; otherwise the request goes out
		// without an id.
		if (!TextUtils.isEmpty(commentId)) {
			param.add(new BasicNameValuePair("id", commentId));
		}
		String result = client.postForm(
				"http://api.example/App/Index/HandleAction", param);

		// Null, empty, "[]" or HTML replies skip parsing and leave this empty list as the result.
		List<DetailCommentInfo> info = new ArrayList<DetailCommentInfo>();
		boolean error = false;
		if (result != null && !result.equals("") && !result.equals("[]")
				&& result.indexOf("<html>") == -1) {
			// The reply is parsed as one JSON object, so wrapping it in brackets lets the list
			// token read it. For example, {"res":"1",...} becomes a one-element list.
			Gson gson = new Gson();
			try {
				
				// 添加中括号
				info = gson.fromJson("[" + result + "]",
						new CommentListTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				error = true;
			}
		}

		// A parse error also yields an empty list, which onPostExecute skips without showing any
		// toast.
		if (error == true) {
			return new ArrayList<DetailCommentInfo>();
		} else {
			return info;
		}
	}

	@Override
	protected void onPostExecute(List<DetailCommentInfo> result) {
		if (result != null && !result.toString().equals("[]")) {
			if (result.get(0) != null && result.size() > 0) {
				// Only res "1" updates the list and the input. The find-list count below is raised
				// for any non-empty reply whose first element is present.
				if (result.get(0).getRes().equals("1")) {
					if (activity.commentAdapter != null) {
						activity.commentLayout.setVisibility(View.VISIBLE);
						activity.comments.addAll(result);
						activity.commentAdapter.setComments(activity.comments);
						activity.commentAdapter.notifyDataSetChanged();
					} else {
						// The success toast appears only on this first-comment path, where the
						// adapter is created and attached to commentListView.
						ToastUtil
								.showToast(MyApplication.getInstance(),
										"留言成功", 2000);
						activity.commentLayout.setVisibility(View.VISIBLE);
						activity.comments.addAll(result);
						activity.commentAdapter = new DetailCommentAdapter(activity.getApplicationContext(), activity.comments);
						activity.commentListView.setAdapter(activity.commentAdapter);
					}

					// Clears the text and hint, swaps infoLayout for sendCommentLayout and sets
					// replyMode back to 0, whichever adapter path ran.
					activity.commentInput.setText("");
					activity.commentInput.setHint("");
					activity.infoLayout.setVisibility(View.GONE);
					activity.sendCommentLayout.setVisibility(View.VISIBLE);
					activity.replyMode = 0;
				}
				if (!TextUtils.isEmpty(activity.fromFind)) {
					try {
						// For example, a comment_total of "3" becomes "4". Parse errors and index
						// errors are ignored.
						int nextCount = Integer
								.parseInt(FindActivity.findInfos.get(activity.findPosition).getComment_total()) + 1;
						FindActivity.findInfos.get(activity.findPosition).setComment_total(
								nextCount + "");
						AppConfig.findListChanged = 1;
					} catch (Exception e) {
					}
				}
			} else {
				// Reached when the first parsed element is null.
				ToastUtil.showToast(activity.getApplicationContext(), R.string.response_false, 2000);
			}
		}
		if (activity.progressDialog.isShowing() && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
