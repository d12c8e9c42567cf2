/*
 * Posts the text of detail.commentEdit to the server in the background and then, on the main
 * thread, appends the returned comment to the detail screen. After a stored comment it resets the
 * input area and raises the comment count in the source lists. detail.progressDialog is closed at
 * the end whatever happened.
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
import com.quatarex.jiutao.fragment.NewsFragment;
import com.quatarex.jiutao.fragment.RecommendFragment;
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 发表留言
 */
class BiddingDetailCommentTask extends AsyncTask<String, Void, List<DetailCommentInfo>> {
	final BiddingDetail detail;
	private String catId, commentId;
	BiddingDetailCommentTask(BiddingDetail detail, String catId, String commentId) {
		this.detail = detail;
		this.catId = catId;
		this.commentId = commentId;
	}

	@Override
	protected List<DetailCommentInfo> doInBackground(String... params) {
		NetworkClient nc = new NetworkClient();
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
		paramsList.add(new BasicNameValuePair(AppConfig.methodKey, "AddComment"));
		// uid and type are read from MyApplication.prefs on the worker thread.
		paramsList.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
		paramsList.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
		paramsList.add(new BasicNameValuePair("content", detail.commentEdit.getText().toString()));
		paramsList.add(new BasicNameValuePair("cat_id", catId));
		paramsList.add(new BasicNameValuePair("status", "1"));
		// A non-empty commentId is sent as id; a null or empty one leaves the field out.
		if (!TextUtils.isEmpty(commentId)) {
			paramsList.add(new BasicNameValuePair("id", commentId));
		}
		String result = nc.postForm("http://app-server.example/App/Index/HandleAction", paramsList);

		List<DetailCommentInfo> commentList = new ArrayList<DetailCommentInfo>();
		boolean gsonError = false;
		// An empty reply, "[]" or an HTML page skips parsing, so the empty list goes on to
		// onPostExecute.
		if(result != null && !result.equals("") && !result.equals("[]") && result.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				// Wrapping the reply in brackets lets a single JSON object parse as a one-element
				// list; for example, {"res":"1"} becomes [{"res":"1"}].
				commentList = gson.fromJson("[" + result + "]", new BiddingDetailCommentListType(this).getType());
			} catch (JsonSyntaxException e) {
				gsonError = true;
				e.printStackTrace();
			}
		}

		// Malformed JSON yields an empty list, so onPostExecute changes nothing except the dialog.
		if (gsonError) {
			return new ArrayList<>();
		}

		return commentList;
	}

	@Override
	protected void onPostExecute(List<DetailCommentInfo> result) {
		if(result != null && !result.toString().equals("[]")) {
			if(result.get(0) != null && result.size() > 0) {
				// Only the first element's res decides. "1" means the comment was stored, and then
				// every returned element is appended to detail.comments.
				if(result.get(0).getRes().equals("1")) {
					// If an adapter is already bound, the list refreshes in place. Otherwise one
					// is created over detail.comments and set on commentList, and only this path
					// shows the success toast.
					if(detail.commentAdapter != null) {
						detail.priceLayout.setVisibility(View.VISIBLE);
						detail.comments.addAll(result);
						detail.commentAdapter.setComments(detail.comments);
						detail.commentAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToast(MyApplication.getInstance(), "留言成功", 2000);
						detail.priceLayout.setVisibility(View.VISIBLE);
						detail.comments.addAll(result);
						detail.commentAdapter = new DetailCommentAdapter(detail.getApplicationContext(), detail.comments);
						detail.commentList.setAdapter(detail.commentAdapter);
					}
					// Scrolls to the last row, where the new comment was appended.
					detail.commentList.setSelection(detail.commentList.getCount() - 1);
					detail.commentEdit.setText("");
					detail.commentEdit.setHint("");
					detail.replyLayout.setVisibility(View.GONE);
					detail.bidLayout.setVisibility(View.VISIBLE);
					detail.replyMode = 0;

					if (!TextUtils.isEmpty(detail.fromNews)) {
						try {
							// For example, a comment_total of "7" becomes "8"; a bad number or
							// index skips only that list.
							int code =Integer.parseInt(NewsFragment.newsList.get(detail.position).getComment_total()) + 1;
							NewsFragment.newsList.get(detail.position).setComment_total(code + "");
							AppConfig.newsListChanged = 1;
						} catch (Exception e) {
						}
					}

					if (!TextUtils.isEmpty(detail.fromRecommend)) {
						try {
							int code =Integer.parseInt(RecommendFragment.recommendList.get(detail.recommendPosition).getComment_total()) + 1;
							RecommendFragment.recommendList.get(detail.recommendPosition).setComment_total(code + "");
							AppConfig.recommendListChanged = 1;
						} catch (Exception e) {
						}
					}

					if (!TextUtils.isEmpty(detail.fromFind)) {
						try {
							int code = Integer.parseInt(FindActivity.findInfos.get(detail.findPosition).getComment_total()) + 1;
							FindActivity.findInfos.get(detail.findPosition).setComment_total(code + "");
							AppConfig.findListChanged = 1;
						} catch (Exception e) {
						}
					}
				}
			} else {
				// Reached when the first element is null.
				ToastUtil.showToast(detail.getApplicationContext(), R.string.list_empty, 2000);
			}
		}
		if (detail.progressDialog.isShowing() && detail.progressDialog != null) {
			detail.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
