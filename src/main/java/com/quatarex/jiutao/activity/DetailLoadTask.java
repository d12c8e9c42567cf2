/*
 * Loads one release record for the Detail screen and fills the screen with it. doInBackground
 * posts the user id, type, an optional location and the category id, then parses the reply into a
 * list off the main thread. onPostExecute copies each non-empty field into Detail's views and into
 * preferences, and seeds the comment list and adapter that CommentTask later appends to. It also
 * wires the image flow, like button and share button to the loaded record. It always ends by
 * showing the bottom bar and dismissing the progress dialog.
 */
package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.DetailCommentAdapter;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ReleaseShareClickListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DetailLoadTask extends AsyncTask<String, Integer, List<ReleaseInfo>> {
    final Detail detail;
    /**
     * Sent as "c_id" to choose which record the server returns.
     */
    private String categoryId;

    DetailLoadTask(Detail detail, String Category_Id) {
        super();
        this.detail = detail;
        categoryId = Category_Id;
    }

    @Override
    protected List<ReleaseInfo> doInBackground(String... params) {
        return requestDetail(params);
    }

    @Override
    protected void onPostExecute(List<ReleaseInfo> infos) {
        showDetail(infos);
    }

    /**
     * Same reply handling as the comment request. A null, empty, "[]", HTML or malformed reply
     * gives an empty list, never null.
     */
    protected List<ReleaseInfo> requestDetail(String... params) {
        NetworkClient client = new NetworkClient();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        pairs.add(new BasicNameValuePair(AppConfig.methodKey, "index"));
        pairs.add(new BasicNameValuePair("uid", MyApplication.prefs
                .getString("uid")));
        pairs.add(new BasicNameValuePair("type", MyApplication.prefs
                .getString("type")));
        // Prefers the live location. Without it, falls back to the lat/lon stored in preferences,
        // and only when the stored latitude is non-empty. Otherwise no location is sent.
        if (MyApplication.lastLocation != null) {
            if (!TextUtils.isEmpty(MyApplication.lastLocation.getLatitude()
                    + "")) {
                pairs.add(new BasicNameValuePair("lat",
                        MyApplication.lastLocation.getLatitude()
                                + ""));
                pairs.add(new BasicNameValuePair("lon",
                        MyApplication.lastLocation.getLongitude()
                                + ""));
            } else {
                if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
                    pairs.add(new BasicNameValuePair("lat",
                            MyApplication.prefs.getString("lat")));
                    pairs.add(new BasicNameValuePair("lon",
                            MyApplication.prefs.getString("lon")));
                }
            }
        } else {
            if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
                pairs.add(new BasicNameValuePair("lat",
                        MyApplication.prefs.getString("lat")));
                pairs.add(new BasicNameValuePair("lon",
                        MyApplication.prefs.getString("lon")));
            }
        }
        pairs.add(new BasicNameValuePair("c_id", categoryId));
        String json = client.postForm("http://api.example/App/Index/HandleAction", pairs);
        List<ReleaseInfo> infos = new ArrayList<ReleaseInfo>();
        boolean exception = false;
        if (json != null && !json.equals("") && !json.equals("[]")
                && json.indexOf("<html>") == -1) {
            Gson gson = new Gson();
            try {
                // Wraps the single returned object in brackets so it parses as a one-element list
                // with the list token.
                json = "[" + json + "]";
                infos = gson.fromJson(json, new ReleaseListToken().getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                exception = true;
            }
        }
        if (exception) {
            return new ArrayList<ReleaseInfo>();
        } else {
            return infos;
        }
    }

    /**
     * Reads only the first record. Every field is applied only when non-empty, so a missing field
     * leaves the view's current text or image as it is.
     */
    protected void showDetail(List<ReleaseInfo> infos) {
        if (infos != null && !infos.toString().equals("[]")) {
            if (infos.get(0) != null && infos.size() > 0) {
                final ReleaseInfo info = infos.get(0);
                // These preference keys are overwritten only by non-empty values, so an empty
                // field keeps the value stored by an earlier detail load.
                if (!TextUtils.isEmpty(info.getId())) {
                    MyApplication.prefs.putString("detail_id",
                            info.getId());
                }
                if (!TextUtils.isEmpty(info.getFrom_where())) {
                    MyApplication.prefs.putString("detail_type",
                            info.getFrom_where());
                }

                if (!TextUtils.isEmpty(info.getNickname())) {
                    MyApplication.prefs.putString(
                            "detail_nickname",
                            info.getNickname());
                }
                // The username becomes detail.ownerUid, so that value is set only when the record
                // carries a username.
                if (!TextUtils.isEmpty(info.getUsername())) {
                    detail.ownerUid = info.getUsername();
                    MyApplication.prefs.putString("detail_username",
                            info.getUsername());
                } else {
                    detail.commentBar.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(info.getTitle())) {
                    detail.titleView.setText(info.getTitle());
                }

                if (!TextUtils.isEmpty(info.getQq())) {
                    detail.qqNumber = info.getQq();
                }
                if (!TextUtils.isEmpty(info.getPhone())) {
                    detail.phone = info.getPhone();
                }
                if (!TextUtils.isEmpty(info.getWeixin())) {
                    detail.weChat = info.getWeixin();
                }
                if (!TextUtils.isEmpty(info.getReal_price())) {
                    detail.priceView.setText("￥" + info.getReal_price());
                }
                // The pay price is shown struck through across the whole string, currency sign
                // included. For example "99" becomes "￥99" with a span from 0 to 3.
                if (!TextUtils.isEmpty(info.getPay_price())) {
                    String original = "￥" + info.getPay_price();
                    SpannableString spannableString = new SpannableString(original);
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    spannableString.setSpan(strikethroughSpan, 0, original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    detail.originalPriceView.setText(spannableString);
                }
                if (!TextUtils.isEmpty(info.getImg_url())) {
                    MyApplication.imageLoader
                            .displayImage(info.getImg_url(),
                                    detail.avatarView,
                                    detail.imageOptions);
                }
                if (!TextUtils.isEmpty(info.getNickname())) {
                    detail.nicknameView.setText(info.getNickname());
                }
                if (!TextUtils.isEmpty(info.getAddress())) {
                    detail.placeView.setText(info.getAddress());
                }
                if (!TextUtils.isEmpty(info.getAdd_time())) {
                    detail.addTimeView.setText(info.getAdd_time());
                }
                if (!TextUtils.isEmpty(info.getContent())) {
                    detail.contentView.setText(info.getContent());
                }
                if (!TextUtils.isEmpty(info.getAddress())) {
                    detail.addressView.setText(info.getAddress());
                }
                if (!TextUtils.isEmpty(info.getPeriod_time())) {
                    detail.periodView.setText(info.getPeriod_time());
                }
                if (!TextUtils.isEmpty(info.getBrowse())) {
                    detail.browseCountView
                            .setText("浏览次数  " + info.getBrowse());
                }
                if (!TextUtils.isEmpty(info.getDistance())) {
                    detail.distanceView.setText("距离  " + info.getDistance());
                }
                // Existing comments are appended to detail.comments and get a fresh adapter. When
                // there are none, commentAdapter stays unset and the first posted comment creates
                // it.
                if (info.getComm_data() != null
                        && !info.getComm_data().toString().equals("[]")) {
                    if (info.getComm_data().size() > 0) {
                        detail.tagLayout.setVisibility(View.VISIBLE);
                        detail.comments.addAll(info.getComm_data());
                        detail.commentAdapter = new DetailCommentAdapter(detail
                                .getApplicationContext(), detail.comments);
                        detail.commentList.setAdapter(detail.commentAdapter);
                    }
                }
                // A collect_id of "0" shows the unliked icon and "1" the liked icon. Any other
                // value leaves the icon as it is.
                if (!TextUtils.isEmpty(info.getCollect_id())) {
                    if (info.getCollect_id().equals("0")) {
                        detail.favoriteIcon
                                .setImageResource(R.drawable.like_normal);
                    }
                    if (info.getCollect_id().equals("1")) {
                        detail.favoriteIcon
                                .setImageResource(R.drawable.like_selected);
                    }
                }
                if (!TextUtils.isEmpty(info.getImage_url())
                        && !info.getImage_url().toString().equals("[]")) {
                    // drop the backslashes escaping the embedded image list JSON
                    String json = info.getImage_url().replaceAll("\\\\",
                            "\\\\\\\\");
                    // The first step doubles every backslash and this one removes them all, so the
                    // string is parsed with no backslashes left. A parse failure is only logged
                    // and keeps the earlier imageUrls.
                    json = json.replace("\\", "");
                    try {
                        detail.imageUrls = detail.gson.fromJson(json,
                                new ImageListToken().getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The image flow is always given an adapter, even when no image list was parsed,
                // using whatever imageUrls Detail already holds.
                detail.imageFlow.setAdapter(
                        new DetailImageAdapter(detail, detail.getApplicationContext(),
                                detail.imageUrls), 0);
                detail.imageFlow.setFlowIndicator(detail.flowIndicator);
                // The like and share listeners capture this record, so they act on the item just
                // loaded.
                detail.favoriteIcon.setOnClickListener(new LikeClickListener(
                        detail, info, detail.favoriteIcon));
                detail.rightButton.setOnClickListener(new ReleaseShareClickListener(info));
                detail.commentBar.setVisibility(View.GONE);
            } else {
                detail.commentBar.setVisibility(View.VISIBLE);
            }

            // Shows the bottom bar in every case. The comment bar is also shown when the record
            // has an empty id, or when reading the id throws.
            try {
                if (!TextUtils.isEmpty(infos.get(0).getId())) {
                    detail.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    detail.commentBar.setVisibility(View.VISIBLE);
                    detail.bottomLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                detail.commentBar.setVisibility(View.VISIBLE);
                detail.bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty or null result still reveals the comment bar and the bottom bar.
            detail.commentBar.setVisibility(View.VISIBLE);
            detail.bottomLayout.setVisibility(View.VISIBLE);
        }
        if (detail.progressDialog.isShowing() && detail.progressDialog != null) {
            detail.progressDialog.dismiss();
        }
        super.onPostExecute(infos);
    }
}
