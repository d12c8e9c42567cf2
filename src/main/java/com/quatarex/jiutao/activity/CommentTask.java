/*
 * Posts the text typed on the Detail screen as a comment and shows the result there.
 * doInBackground builds the form request and parses the reply off the main thread. onPostExecute
 * then changes the Detail screen's shared fields: its comment list and adapter, its input and
 * panels, and the comment counter in the source list that opened the screen. The task reads and
 * writes Detail's fields directly, so the Detail views must already exist when it runs. It also
 * expects detail.comments to be non-null.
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
import com.quatarex.jiutao.fragment.NewsFragment;
import com.quatarex.jiutao.fragment.RecommendFragment;
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CommentTask extends AsyncTask<String, Integer, List<DetailCommentInfo>> {
    final Detail detail;
    /**
     * catId is always sent as "cat_id". commentId is sent as "id" only when it is non-empty.
     */
    private String catId, commentId;

    CommentTask(Detail detail, String CatId, String Comment_id) {
        super();
        this.detail = detail;
        catId = CatId;
        commentId = Comment_id;
    }

    @Override
    protected List<DetailCommentInfo> doInBackground(String... params) {
        return requestComments(params);
    }

    @Override
    protected void onPostExecute(List<DetailCommentInfo> infos) {
        showComments(infos);
    }

    /**
     * Builds the form request and posts it, then turns the reply into a list. A null, empty, "[]"
     * or HTML reply skips parsing and yields an empty list, as does malformed JSON. So the result
     * is never null.
     */
    protected List<DetailCommentInfo> requestComments(String... params) {
        NetworkClient client = new NetworkClient();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        pairs.add(new BasicNameValuePair(AppConfig.methodKey, "AddComment"));
        pairs.add(new BasicNameValuePair("uid", MyApplication.prefs
                .getString("uid")));
        pairs.add(new BasicNameValuePair("type", MyApplication.prefs
                .getString("type")));
        // The comment text is read from the input box when the request is built, not when the task
        // is created.
        pairs.add(new BasicNameValuePair("content",
                detail.commentInput.getText().toString()));
        pairs.add(new BasicNameValuePair("cat_id", catId));
        pairs.add(new BasicNameValuePair("status", "1"));
        if (!TextUtils.isEmpty(commentId)) {
            pairs.add(new BasicNameValuePair("id", commentId));
        }
        String json = client.postForm("http://api.example/App/Index/HandleAction", pairs);
        List<DetailCommentInfo> infos = new ArrayList<DetailCommentInfo>();
        boolean exception = false;
        if (json != null && !json.equals("") && !json.equals("[]")
                && json.indexOf("<html>") == -1) {
            Gson gson = new Gson();
            try {
                // The server replies with a single object, so it is wrapped to make a one-element
                // array that matches the list token. For example {"res":"1"} becomes
                // [{"res":"1"}].
                json = "[" + json + "]";
                infos = gson.fromJson(json, new CommentListToken().getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                exception = true;
            }
        }
        if (exception) {
            return new ArrayList<DetailCommentInfo>();
        } else {
            return infos;
        }
    }

    /**
     * Only a first record whose res is "1" counts as success. Any other non-empty reply shows the
     * failure toast. An empty list shows nothing and only dismisses the progress dialog.
     */
    protected void showComments(List<DetailCommentInfo> infos) {
        if (infos != null && !infos.toString().equals("[]")) {
            if (infos.get(0) != null && infos.size() > 0 && "1".equals(infos.get(0).getRes())) {
                    // The adapter is null when the detail load found no existing comments. In that
                    // case the first comment creates and attaches it, and a toast is shown only on
                    // that path.
                    if (detail.commentAdapter != null) {
                        detail.tagLayout.setVisibility(View.VISIBLE);
                        detail.comments.addAll(infos);
                        detail.commentAdapter.setComments(detail.comments);
                        detail.commentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance(),
                                "留言成功", 2000);
                        detail.tagLayout.setVisibility(View.VISIBLE);
                        detail.comments.addAll(infos);
                        detail.commentAdapter = new DetailCommentAdapter(
                                detail.getApplicationContext(),
                                detail.comments);
                        detail.commentList
                                .setAdapter(detail.commentAdapter);
                    }
                    // Scrolls to the newly added comment. The screen then returns from the comment
                    // panel to the detail panel, and reply mode is reset to 0.
                    detail.commentList.setSelection(detail.commentList
                            .getCount() - 1);
                    detail.commentInput.setText("");
                    detail.commentInput.setHint("");
                    detail.commentPanel.setVisibility(View.GONE);
                    detail.detailPanel.setVisibility(View.VISIBLE);
                    detail.replyMode = 0;
                    // Increments the cached comment count in whichever list opened this screen,
                    // for example "4" becomes "5". It then raises that list's changed flag. A
                    // non-numeric count or a bad position is swallowed, leaving the count and the
                    // flag unchanged.
                    if (!TextUtils.isEmpty(detail.fromNews)) {
                        try {
                            int number = Integer
                                    .parseInt(NewsFragment.newsList
                                            .get(detail.position)
                                            .getComment_total());
                            number++;
                            NewsFragment.newsList.get(detail.position)
                                    .setComment_total(
                                            number + "");
                            AppConfig.newsListChanged = 1;
                        } catch (Exception e1) {
                        }
                    }
                    if (!TextUtils.isEmpty(detail.fromRecommend)) {
                        try {
                            int number = Integer
                                    .parseInt(RecommendFragment.recommendList
                                            .get(detail.recommendPosition)
                                            .getComment_total());
                            number++;
                            RecommendFragment.recommendList
                                    .get(detail.recommendPosition)
                                    .setComment_total(
                                            number + "");
                            AppConfig.recommendListChanged = 1;
                        } catch (Exception e) {
                        }
                    }
                    if (!TextUtils.isEmpty(detail.fromFind)) {
                        try {
                            int number = Integer
                                    .parseInt(FindActivity.findInfos
                                            .get(detail.findPosition)
                                            .getComment_total());
                            number++;
                            FindActivity.findInfos
                                    .get(detail.findPosition)
                                    .setComment_total(
                                            number + "");
                            AppConfig.findListChanged = 1;
                        } catch (Exception e) {
                        }
                    }
            } else {
                ToastUtil.showToast(detail.getApplicationContext(),
                        R.string.comment_faield, 2000);
            }
        }
        if (detail.progressDialog.isShowing() && detail.progressDialog != null) {
            detail.progressDialog.dismiss();
        }
        super.onPostExecute(infos);
    }
}
