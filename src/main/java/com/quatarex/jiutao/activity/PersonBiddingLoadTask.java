/*
 * Loads one auction listing in the background and fills the PersonBiddingDetail screen with it.
 * fetchRelease posts an index request with the saved user id, login type, a location and the
 * listing id as c_id. It reads the reply as a one-item list, which is empty for no data or
 * unparsable replies. showRelease copies each non-empty field into the activity's views, fields
 * and saved preferences. It also disables bidding for the owner or the leading bidder, starts the
 * countdown, appends comments, builds the image banner and wires the collect icon. Whatever the
 * outcome, the root layout ends up visible and the progress dialog closes if it is showing.
 */
package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.os.Message;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PersonBiddingLoadTask extends AsyncTask<String, Void, List<ReleaseInfo>> {
    final PersonBiddingDetail activity;
    private String releaseId;

    PersonBiddingLoadTask(PersonBiddingDetail activity, String releaseId) {
        this.activity = activity;
        this.releaseId = releaseId;
    }

    @Override protected List<ReleaseInfo> doInBackground(String... params) {
        return fetchRelease(params);
    }

    protected List<ReleaseInfo> fetchRelease(String... params) {
        boolean parseFailed = false;
        NetworkClient client = new NetworkClient();
        List<NameValuePair> bodyParams = new ArrayList<>();
        bodyParams.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        bodyParams.add(new BasicNameValuePair(AppConfig.methodKey, "index"));
        bodyParams.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
        bodyParams.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
        if (MyApplication.lastLocation != null) {
            // A double joined to "" is never empty, so a present last location always supplies the
            // coordinates; saved ones are used only when it is null.
            if (!TextUtils.isEmpty(MyApplication.lastLocation.getLatitude() + "")) {
                bodyParams.add(new BasicNameValuePair("lat", MyApplication.lastLocation.getLatitude() + ""));
                bodyParams.add(new BasicNameValuePair("lon", MyApplication.lastLocation.getLongitude() + ""));
            } else {
                if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
                    bodyParams.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
                    bodyParams.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
                }
            }
        } else {
            if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
                bodyParams.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
                bodyParams.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
            }
        }
        bodyParams.add(new BasicNameValuePair("c_id", releaseId));
        String response = client.postForm("http://auction.example/App/Index/HandleAction", bodyParams);
        List<ReleaseInfo> releases = new ArrayList<>();
        // These replies mean no data; parsing is skipped and the empty list is returned.
        if (response == null || response.equals("") || response.equals("[]") || response.indexOf("<html>") != -1) {
            return releases;
        } else {
            Gson gson = new Gson();
            try {
                // Brackets turn a single-object reply into a one-element JSON array for the list
                // type, e.g. {"id":"7"} becomes [{"id":"7"}].
                releases = gson.fromJson("[" + response + "]", new PersonBiddingReleaseListType(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                parseFailed = true;
            }
            if (parseFailed) {
                return new ArrayList<>();
            } else {
                return releases;
            }
        }
    }

    @Override protected void onPostExecute(List<ReleaseInfo> result) {
        showRelease(result);
    }

    protected void showRelease(List<ReleaseInfo> result) {
        // No data still reveals the screen, with moreLayout shown alongside the root.
        if (result == null || result.toString().equals("[]")) {
            activity.moreLayout.setVisibility(View.VISIBLE);
            activity.rootLayout.setVisibility(View.VISIBLE);
        } else {
            if (result.get(0) != null && result.size() > 0) {
                ReleaseInfo releaseInfo = result.get(0);
                if (!TextUtils.isEmpty(releaseInfo.getId())) {
                    // id, from_where, nickname and username are stored under detail_ keys in
                    // preferences, where they outlive this screen; an empty value keeps the one
                    // stored earlier.
                    MyApplication.prefs.putString("detail_id", releaseInfo.getId());
                }
                if (!TextUtils.isEmpty(releaseInfo.getFrom_where())) {
                    MyApplication.prefs.putString("detail_type", releaseInfo.getFrom_where());
                }
                if (!TextUtils.isEmpty(releaseInfo.getNickname())) {
                    activity.bidderName = releaseInfo.getNickname();
                    MyApplication.prefs.putString("detail_nickname", releaseInfo.getNickname());
                }
                if (!TextUtils.isEmpty(releaseInfo.getUsername())) {
                    activity.ownerUid = releaseInfo.getUsername();
                    // When the listing's username equals the saved uid, the bid button is disabled
                    // and given call_bg; the leading-bidder check further down does the same.
                    if (MyApplication.prefs.getString("uid").equals(activity.ownerUid)) {
                        activity.bidLayout.setEnabled(false);
                        activity.bidLayout.setBackgroundResource(R.drawable.call_bg);
                    }
                    MyApplication.prefs.putString("detail_username", releaseInfo.getUsername());
                } else {
                    // A listing without a username shows moreLayout.
                    activity.moreLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(releaseInfo.getTitle())) {
                    activity.nameText.setText(releaseInfo.getTitle());
                }
                if (!TextUtils.isEmpty(releaseInfo.getQq())) {
                    activity.qqNumber = releaseInfo.getQq();
                }
                if (!TextUtils.isEmpty(releaseInfo.getPhone())) {
                    activity.phoneNumber = releaseInfo.getPhone();
                }
                if (!TextUtils.isEmpty(releaseInfo.getWeixin())) {
                    activity.weixinNumber = releaseInfo.getWeixin();
                }
                if (!TextUtils.isEmpty(releaseInfo.getReal_price())) {
                    // priceText is written twice: real_price first, then current_price when
                    // present, so with a real price of 100 and a current price of 130 it shows
                    // ￥130.
                    activity.priceText.setText("￥" + releaseInfo.getReal_price());
                }
                if (!TextUtils.isEmpty(releaseInfo.getPay_price())) {
                    String priceStr = "￥" + releaseInfo.getPay_price();
                    SpannableString spannableString = new SpannableString(priceStr);
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    // The strike covers the whole text including the ￥ sign, e.g. 0 to 4 for
                    // "￥120".
                    spannableString.setSpan(strikethroughSpan, 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // infoText is overwritten later by the browse count when one exists, so the
                    // struck price remains only for listings without it.
                    activity.infoText.setText(spannableString);
                }
                if (!TextUtils.isEmpty(releaseInfo.getImg_url())) {
                    MyApplication.imageLoader.displayImage(releaseInfo.getImg_url(), activity.avatarImage, activity.avatarOptions);
                }
                if (!TextUtils.isEmpty(releaseInfo.getNickname())) {
                    activity.titleText.setText(releaseInfo.getNickname());
                }
                if (!TextUtils.isEmpty(releaseInfo.getAddress())) {
                    activity.descText.setText(releaseInfo.getAddress());
                }
                if (!TextUtils.isEmpty(releaseInfo.getAdd_time())) {
                    activity.sellerText.setText(releaseInfo.getAdd_time());
                }
                if (!TextUtils.isEmpty(releaseInfo.getContent())) {
                    activity.priceLabel.setText(releaseInfo.getContent());
                }
                if (!TextUtils.isEmpty(releaseInfo.getAddress())) {
                    activity.startTimeText.setText(releaseInfo.getAddress());
                }
                if (!TextUtils.isEmpty(releaseInfo.getCurrent_price())) {
                    activity.priceText.setText("￥" + releaseInfo.getCurrent_price());
                    // currentPrice and nextPrice keep the raw strings of the current price and the
                    // markup on the activity for later use.
                    activity.currentPrice = releaseInfo.getCurrent_price();
                }
                if (!TextUtils.isEmpty(releaseInfo.getMarkups())) {
                    activity.timeText.setText("加价幅度：" + releaseInfo.getMarkups());
                    activity.nextPrice = releaseInfo.getMarkups();
                }
                if (!TextUtils.isEmpty(releaseInfo.getStarting_price())) {
                    activity.bidCountText.setText("起拍价格：" + releaseInfo.getStarting_price());
                }
                // A missing count or bidder name shows 0 or 无 instead of leaving the layout text.
                if (!TextUtils.isEmpty(releaseInfo.getCount_num())) {
                    activity.bidderCountText.setText("出价人数：" + releaseInfo.getCount_num());
                } else {
                    activity.bidderCountText.setText("出价人数：0");
                }
                if (!TextUtils.isEmpty(releaseInfo.getBids_num())) {
                    activity.bidTimesText.setText("出价次数：" + releaseInfo.getBids_num());
                } else {
                    activity.bidTimesText.setText("出价次数：0");
                }
                if (!TextUtils.isEmpty(releaseInfo.getBiddingname())) {
                    activity.leadingBidderText.setText("领先出价者：" + releaseInfo.getBiddingname());
                } else {
                    activity.leadingBidderText.setText("领先出价者：无");
                }
                if (!TextUtils.isEmpty(releaseInfo.getBiddinguid())) {
                    if (MyApplication.prefs.getString("uid").equals(releaseInfo.getBiddinguid())) {
                        activity.bidLayout.setEnabled(false);
                        activity.bidLayout.setBackgroundResource(R.drawable.call_bg);
                    }
                }
                // The countdown needs both the server's now and end times; without either, neither
                // the ended state nor a countdown is set up.
                if (!TextUtils.isEmpty(releaseInfo.getPai_now_time()) && !TextUtils.isEmpty(releaseInfo.getPai_end_time())) {
                    // An auction_due_time of "1" takes the ended path and relabels the leader as
                    // the final bidder; any other value starts a live countdown.
                    if (!TextUtils.isEmpty(releaseInfo.getAuction_due_time()) && releaseInfo.getAuction_due_time().equals("1")) {
                        if (!TextUtils.isEmpty(releaseInfo.getBiddingname())) {
                            activity.leadingBidderText.setText("最终出价者：" + releaseInfo.getBiddingname());
                        }
                        // One tick with no time left shows the countdown handler's end state:
                        // 已结束竞价 and the bid button disabled.
                        activity.uiHandler.sendEmptyMessage(1);
                    } else {
                        // period_time is shown at once, the countdown is seeded from the two
                        // server times, and the first handler tick comes one second later.
                        activity.countdownText.setText(releaseInfo.getPeriod_time());
                        activity.startCountdown(releaseInfo.getPai_now_time(), releaseInfo.getPai_end_time());
                        Message message = activity.uiHandler.obtainMessage(1);
                        activity.uiHandler.sendMessageDelayed(message, 1000);
                    }
                }
                if (!TextUtils.isEmpty(releaseInfo.getBrowse())) {
                    activity.infoText.setText("浏览次数  " + releaseInfo.getBrowse());
                }
                if (!TextUtils.isEmpty(releaseInfo.getDistance())) {
                    activity.endTimeText.setText("距离  " + releaseInfo.getDistance());
                }
                // Comments are appended to the activity's list, and a new adapter over it replaces
                // any earlier one.
                if (releaseInfo.getComm_data() != null && !releaseInfo.getComm_data().toString().equals("[]")
                        && releaseInfo.getComm_data().size() > 0) {
                    activity.priceLayout.setVisibility(View.VISIBLE);
                    activity.comments.addAll(releaseInfo.getComm_data());
                    activity.detailAdapter = new DetailCommentAdapter(activity.getApplicationContext(), activity.comments);
                    activity.commentList.setAdapter(activity.detailAdapter);
                }
                if (!TextUtils.isEmpty(releaseInfo.getCollect_id())) {
                    // "0" and "1" pick icon_un_collect and collect_h; any other value leaves
                    // shareImage as it is.
                    if (releaseInfo.getCollect_id().equals("0")) {
                        activity.shareImage.setImageResource(R.drawable.icon_un_collect);
                    }
                    if (releaseInfo.getCollect_id().equals("1")) {
                        activity.shareImage.setImageResource(R.drawable.collect_h);
                    }
                }
                if (!TextUtils.isEmpty(releaseInfo.getImage_url()) && !releaseInfo.getImage_url().toString().equals("[]")) {
                    // Each backslash is doubled and then all backslashes are removed, so the net
                    // effect strips them, e.g. "a\/b.jpg" becomes "a/b.jpg".
                    String data = releaseInfo.getImage_url().replaceAll("\\\\", "\\\\\\\\").replace("\\", "");
                    try {
                        // On a parse error, activity.imageUrls keeps its previous value, and the
                        // banner then shows that.
                        activity.imageUrls = activity.gson.fromJson(data, new PersonBiddingImageListType(this).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The banner is rebuilt at page 0 from activity.imageUrls on every filled load,
                // and then gets its indicator.
                activity.bannerFlow.setAdapter(new ImageGalleryAdapter(activity, activity.getApplicationContext(), activity.imageUrls), 0);
                activity.bannerFlow.setFlowIndicator(activity.flowIndicator);
                // The collect listener is bound to this load's ReleaseInfo and to shareImage.
                activity.shareImage.setOnClickListener(new BiddingCollectListener(activity, releaseInfo, activity.shareImage));
                // moreLayout hidden here can be shown again just below when the first item has no
                // id.
                activity.moreLayout.setVisibility(View.GONE);
            } else {
                activity.moreLayout.setVisibility(View.VISIBLE);
            }
            try {
                // A null first item makes getId throw; the catch then shows moreLayout and root
                // just as an empty id does.
                if (!TextUtils.isEmpty(result.get(0).getId())) {
                    activity.rootLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.moreLayout.setVisibility(View.VISIBLE);
                    activity.rootLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.moreLayout.setVisibility(View.VISIBLE);
                activity.rootLayout.setVisibility(View.VISIBLE);
            }
        }
        // Closed on every path once the views are set.
        if (activity.progressDialog.isShowing() && activity.progressDialog != null) activity.progressDialog.dismiss();
        super.onPostExecute(result);
    }
}
