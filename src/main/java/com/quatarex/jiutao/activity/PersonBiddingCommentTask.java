/*
 * Posts a comment on an auction listing in the background and, once it is accepted, adds the
 * returned comments to the PersonBiddingDetail list. postComment sends the input box text with the
 * category id and an optional comment id. It returns the reply read as a list, which is empty for
 * no data or unparsable replies. showComments then updates or creates the list adapter and resets
 * the input area and reply mode. It always closes the progress dialog if that is showing.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PersonBiddingCommentTask extends AsyncTask<String, Void, List<DetailCommentInfo>> {
    final PersonBiddingDetail activity;
    private String catId;
    private String commentId;

    PersonBiddingCommentTask(PersonBiddingDetail activity, String catId, String commentId) {
        this.activity = activity;
        this.catId = catId;
        this.commentId = commentId;
    }

    @Override protected List<DetailCommentInfo> doInBackground(String... params) {
        return postComment(params);
    }

    protected List<DetailCommentInfo> postComment(String... params) {
        boolean parseFailed = false;
        NetworkClient client = new NetworkClient();
        List<NameValuePair> bodyParams = new ArrayList<>();
        bodyParams.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        bodyParams.add(new BasicNameValuePair(AppConfig.methodKey, "AddComment"));
        bodyParams.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
        bodyParams.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
        bodyParams.add(new BasicNameValuePair("content", activity.commentInput.getText().toString()));
        bodyParams.add(new BasicNameValuePair("cat_id", catId));
        bodyParams.add(new BasicNameValuePair("status", "1"));
        // The id field is added only for a non-empty commentId; with null or "" the post goes out
        // without it.
        if (!TextUtils.isEmpty(commentId)) {
            bodyParams.add(new BasicNameValuePair("id", commentId));
        }
        String response = client.postForm("http://auction.example/App/Index/HandleAction", bodyParams);
        List<DetailCommentInfo> comments = new ArrayList<>();
        // null, empty, "[]" or HTML replies return the empty list at once, without parsing.
        if (response == null || response.equals("") || response.equals("[]") || response.indexOf("<html>") != -1) {
            return comments;
        } else {
            Gson gson = new Gson();
            try {
                // Wrapping in brackets lets a single JSON object reply parse as a one-element
                // list.
                comments = gson.fromJson("[" + response + "]", new PersonBiddingCommentListType(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                parseFailed = true;
            }
            if (parseFailed) {
                return new ArrayList<>();
            } else {
                return comments;
            }
        }
    }

    @Override protected void onPostExecute(List<DetailCommentInfo> result) {
        showComments(result);
    }

    protected void showComments(List<DetailCommentInfo> result) {
        if (result != null && !result.toString().equals("[]")) {
            if (result.get(0) != null && result.size() > 0) {
                // Only a res of "1" on the first item counts as accepted; any other value leaves
                // the input and layouts as they were, apart from closing the dialog.
                if (result.get(0).getRes().equals("1")) {
                    // An existing adapter is refreshed in place; otherwise the first comment
                    // creates it and shows the 留言成功 toast, which the other branch does not show.
                    if (activity.detailAdapter != null) {
                        activity.priceLayout.setVisibility(View.VISIBLE);
                        // The whole reply list is appended, so each returned item becomes one new
                        // row.
                        activity.comments.addAll(result);
                        activity.detailAdapter.setComments(activity.comments);
                        activity.detailAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance(), "留言成功", 2000);
                        activity.priceLayout.setVisibility(View.VISIBLE);
                        activity.comments.addAll(result);
                        activity.detailAdapter = new DetailCommentAdapter(activity.getApplicationContext(), activity.comments);
                        activity.commentList.setAdapter(activity.detailAdapter);
                    }
                    // Resetting clears text and hint, hides the input panel, shows the details
                    // again and sets replyMode back to 0 for the next comment.
                    activity.commentInput.setText("");
                    activity.commentInput.setHint("");
                    activity.commentLayout.setVisibility(View.GONE);
                    activity.detailLayout.setVisibility(View.VISIBLE);
                    activity.replyMode = 0;
                }
            } else {
                // A null first item shows the network_error toast instead.
                ToastUtil.showToast(activity.getApplicationContext(), R.string.network_error, 2000);
            }
        }
        if (activity.progressDialog.isShowing() && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        super.onPostExecute(result);
    }
}
