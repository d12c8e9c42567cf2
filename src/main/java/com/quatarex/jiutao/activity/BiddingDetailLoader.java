/*
 * Loads one bidding listing and renders it into a BiddingDetail screen. doInBackground posts a
 * form with the action and method keys, the stored uid and type, a location and the content id,
 * then parses the reply into a list of ReleaseInfo. onPostExecute reads only the first entry, on
 * the UI thread. That entry fills the screen's text views and sets fields such as ownerUid,
 * currentPrice, imageUrls and comments. It also writes detail_* keys into MyApplication.prefs,
 * starts the countdown through uiHandler and wires the image pager and collect button, and the
 * progress dialog is dismissed at the end of onPostExecute.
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

/**
 * The BiddingDetail passed in is written to directly from onPostExecute, both its fields and its
 * views.
 */
class BiddingDetailLoader extends AsyncTask<String, Void, List<ReleaseInfo>> {
	/**
	 * Sent as c_id to pick the listing to fetch.
	 */
	private String contentId;
	final BiddingDetail detail;

	BiddingDetailLoader(BiddingDetail detail, String contentId) {
		this.detail = detail;
		this.contentId = contentId;
	}

	/**
	 * Builds the request on the background thread and returns a list. The list is empty when the
	 * reply is null, empty, "[]", contains "<html>" or fails to parse; otherwise it holds the
	 * parsed entries.
	 */
	@Override
	protected List<ReleaseInfo> doInBackground(String... params) {
		NetworkClient networkClient = new NetworkClient();
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters
				.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
		parameters
				.add(new BasicNameValuePair(AppConfig.methodKey, "index"));
		parameters.add(new BasicNameValuePair("uid",
				MyApplication.prefs.getString("uid")));
		parameters.add(new BasicNameValuePair("type",
				MyApplication.prefs.getString("type")));
		// 如果获取到了
		if (MyApplication.lastLocation != null) {
			// With a live fix, its latitude and longitude are sent as the decimal strings
			// StringBuilder makes from the doubles, and the cached prefs pair is the fallback.
			if (!TextUtils
					.isEmpty(new StringBuilder()
							.append(MyApplication.lastLocation.getLatitude()).toString())) {
				parameters.add(new BasicNameValuePair("lat",
						new StringBuilder().append(
								MyApplication.lastLocation.getLatitude()).toString()));
				parameters.add(new BasicNameValuePair("lon",
						new StringBuilder().append(MyApplication.lastLocation
								.getLongitude()).toString()));
			} else {
				if (!TextUtils.isEmpty(MyApplication.prefs
						.getString("lat"))) {
					parameters.add(new BasicNameValuePair("lat",
							MyApplication.prefs.getString("lat")));
					parameters.add(new BasicNameValuePair("lon",
							MyApplication.prefs.getString("lon")));
				}
			}
		}
		// 未获取到
		else {
			// Without a fix, the cached prefs lat/lon are sent only when the cached lat is
			// non-empty; otherwise no location parameters are added.
			if (!TextUtils
					.isEmpty(MyApplication.prefs.getString("lat"))) {
				parameters.add(new BasicNameValuePair("lat",
						MyApplication.prefs.getString("lat")));
				parameters.add(new BasicNameValuePair("lon",
						MyApplication.prefs.getString("lon")));
			}
		}
		parameters.add(new BasicNameValuePair("c_id",
				this.contentId));
		String data = networkClient
				.postForm("http://app.example/App/Index/HandleAction", parameters);
		boolean isParseError = false;
		List<ReleaseInfo> datas = new ArrayList<ReleaseInfo>();
		if (data != null && !data.equals("") && !data.equals("[]")
				&& data.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			// The reply is treated as one JSON object, and wrapping it in brackets lets it parse
			// as a one-element list: {"id":"7"} becomes [{"id":"7"}].
			data = "[" + data + "]";
			try {
				// ReleaseInfoListType supplies the List<ReleaseInfo> generic type Gson needs for
				// the target.
				datas = gson.fromJson(data, new ReleaseInfoListType(this)
						.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				isParseError = true;
			}
		}
		// On a syntax error the result is an empty list, so onPostExecute takes its no-data path.
		if (isParseError == true) {
			datas = new ArrayList<ReleaseInfo>();
		}
		return datas;
	}

	/**
	 * Runs on the UI thread with doInBackground's list. A null or empty list shows the footer and
	 * root layouts with nothing filled in; otherwise the first entry drives every update below.
	 */
	@Override
	protected void onPostExecute(List<ReleaseInfo> list) {
		if (list == null || list.toString().equals("[]")) {
			this.detail.footerLayout.setVisibility(View.VISIBLE);
			this.detail.rootLayout.setVisibility(View.VISIBLE);
		} else {
			if (list.get(0) == null || list.size() <= 0) {
				this.detail.footerLayout.setVisibility(View.VISIBLE);
			}
			else {
				// Only this first entry is read, and any further entries are ignored.
				ReleaseInfo detail = list.get(0);				
				// id, from_where, nickname and username are persisted under detail_* keys in
				// prefs. An empty value skips the write and leaves any earlier stored value in
				// place.
				if(!TextUtils.isEmpty(detail.getId())) {
					MyApplication.prefs.putString("detail_id", detail.getId());
				}
				if (!TextUtils.isEmpty(detail.getFrom_where())) {
					MyApplication.prefs
							.putString("detail_type", detail.getFrom_where());
				}
				if(!TextUtils.isEmpty(detail.getNickname())) {
					this.detail.ownerName = detail.getNickname();
					MyApplication.prefs.putString("detail_nickname", detail.getNickname());
				}
				// 存在投稿人ID
				if (!TextUtils.isEmpty(detail.getUsername())) {
					this.detail.ownerUid = detail.getUsername();
					// 投稿人为自己时不可出价
					if (MyApplication.prefs.getString("uid").equals(
							this.detail.ownerUid)) {
						this.detail.bidButtonLayout.setEnabled(false);
						this.detail.bidButtonLayout
								.setBackgroundResource(R.drawable.approval_button_background_second);
					}
					MyApplication.prefs
							.putString("detail_username", detail.getUsername());
				} else {
					this.detail.footerLayout.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(detail.getTitle())) {
					this.detail.titleText.setText(detail.getTitle());
				}
				if (!TextUtils.isEmpty(detail.getQq())) {
					this.detail.qqNumber = detail.getQq();
				}
				if (!TextUtils.isEmpty(detail.getPhone())) {
					this.detail.phoneNumber = detail.getPhone();
				}
				if (!TextUtils.isEmpty(detail.getWeixin())) {
					this.detail.wechatNumber = detail.getWeixin();
				}
				// real_price goes into priceText here, but a non-empty current_price overwrites it
				// further down.
				if (!TextUtils.isEmpty(detail.getReal_price())) {
					this.detail.priceText.setText("￥"
							+ detail.getReal_price());
				}
				if (!TextUtils.isEmpty(detail.getPay_price())) {
					// pay_price is struck through over its whole length, so "120" renders as a
					// struck-through ￥120.
					String old_price = "￥" + detail.getPay_price();
					SpannableString spannableString = new SpannableString(
							old_price);
					StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
					spannableString.setSpan(strikethroughSpan, 0,
							old_price.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					this.detail.sellerNameText.setText(spannableString);
				}
				if (!TextUtils.isEmpty(detail.getImg_url())) {
					MyApplication.imageLoader
							.displayImage(detail.getImg_url(),
									this.detail.sellerAvatar,
									this.detail.imageOptions);
				}
				if (!TextUtils.isEmpty(detail.getNickname())) {
					this.detail.sellerText.setText(detail
							.getNickname());
				}
				if (!TextUtils.isEmpty(detail.getAddress())) {
					this.detail.contactText.setText(detail
							.getAddress());
				}
				if (!TextUtils.isEmpty(detail.getAdd_time())) {
					this.detail.descriptionText.setText(detail
							.getAdd_time());
				}
				if (!TextUtils.isEmpty(detail.getContent())) {
					this.detail.locationText.setText(detail
							.getContent());
				}
				if (!TextUtils.isEmpty(detail.getAddress())) {
					this.detail.categoryText.setText(detail
							.getAddress());
				}
				// 当前价格
				if (!TextUtils.isEmpty(detail.getCurrent_price())) {
					this.detail.priceText
							.setText("￥"
									+ detail.getCurrent_price());
					// currentPrice keeps the raw string, without the ￥ sign.
					this.detail.currentPrice = detail.getCurrent_price();
				}
				// 加价幅度
				if (!TextUtils.isEmpty(detail.getMarkups())) {
					this.detail.typeText.setText("加价幅度："
							+ detail.getMarkups());
					// The markup step is stored in the startPrice field.
					this.detail.startPrice = detail.getMarkups();
				}
				// 起拍价格
				if (!TextUtils.isEmpty(detail.getStarting_price())) {
					this.detail.bidLabel.setText("起拍价格："
							+ detail.getStarting_price());
				}
				// 出价人数
				if (!TextUtils.isEmpty(detail.getCount_num())) {
					// Bidder and bid counts fall back to 0, and the leader to 无, when the server
					// leaves them empty.
					this.detail.bidderCountText.setText("出价人数："
							+ detail.getCount_num());
				} else {
					this.detail.bidderCountText.setText("出价人数：" + "0");
				}
				// 出价次数
				if (!TextUtils.isEmpty(detail.getBids_num())) {
					this.detail.bidCountText.setText("出价次数："
							+ detail.getBids_num());
				} else {
					this.detail.bidCountText.setText("出价次数：" + "0");
				}
				// 领先出价者
				if (!TextUtils.isEmpty(detail.getBiddingname())) {
					this.detail.leaderText.setText("领先出价者："
							+ detail.getBiddingname());
				} else {
					this.detail.leaderText.setText("领先出价者：" + "无");
				}
				// 验证是否为出价者自己
				if (!TextUtils.isEmpty(detail.getBiddinguid())
						&& MyApplication.prefs.getString("uid")
								.equals(detail.getBiddinguid())) {
					this.detail.bidButtonLayout.setEnabled(false);
					this.detail.bidButtonLayout
							.setBackgroundResource(R.drawable.approval_button_background_second);
				}
				// 显示倒计时
				if (!TextUtils.isEmpty(detail.getPai_now_time())
						&& !TextUtils.isEmpty(detail.getPai_end_time())) {
					// An auction_due_time of "1" marks a finished auction. The leader label
					// switches to 最终出价者 and showCountdown is not called.
					if (!TextUtils.isEmpty(detail.getAuction_due_time())
							&& detail.getAuction_due_time()
									.equals("1")) {
						if (!TextUtils.isEmpty(detail.getBiddingname())) {
							this.detail.leaderText.setText("最终出价者："
									+ detail.getBiddingname());
						}
						// One tick with no time left shows the countdown handler's end state:
						// 已结束竞价 and the bid button disabled.
						this.detail.uiHandler.sendEmptyMessage(1);
					} else {
						// The countdown runs only when both the now and end times are non-empty.
						// period_time is shown first, showCountdown gets the server's now and end
						// times, and message 1 is queued one second later for the first tick.
						this.detail.countdownText.setText(detail
								.getPeriod_time());
						this.detail.showCountdown(detail.getPai_now_time(),
								detail.getPai_end_time());
						Message msg = this.detail.uiHandler
								.obtainMessage(1);
						this.detail.uiHandler.sendMessageDelayed(msg,
								1000L);
					}
				}
				// 浏览次数
				if (!TextUtils.isEmpty(detail.getBrowse())) {
					this.detail.sellerNameText.setText("浏览次数  "
							+ detail.getBrowse());
				}
				// 距离
				if (!TextUtils.isEmpty(detail.getDistance())) {
					this.detail.conditionText.setText("距离  "
							+ detail.getDistance());
				}
				// Comments are appended to the screen's existing comments list, and a fresh
				// adapter is built over that list. Both the toString check and the size check
				// reject an empty list.
				if (detail.getComm_data() != null
						&& !detail.getComm_data().toString()
								.equals("[]")
						&& detail.getComm_data().size() > 0) {
					this.detail.priceLayout.setVisibility(View.VISIBLE);
					this.detail.comments.addAll(detail.getComm_data());
					this.detail.commentAdapter = new DetailCommentAdapter(
							this.detail.getApplicationContext(),
							this.detail.comments);
					this.detail.commentList
							.setAdapter(this.detail.commentAdapter);
				}
				// A collect_id of "0" shows the share icon and "1" the like icon; any other value
				// leaves the image unchanged.
				if (!TextUtils.isEmpty(detail.getCollect_id())) {
					if (detail.getCollect_id().equals("0")) {
						this.detail.shareImage
								.setImageResource(R.drawable.icon_share);
					}
					if (detail.getCollect_id().equals("1")) {
						this.detail.shareImage
								.setImageResource(R.drawable.icon_bar_like);
					}
				}
				// 图片逻辑处理 获取到一组图片地址
				if (!TextUtils.isEmpty(detail.getImage_url())
						&& !detail.getImage_url().toString()
								.equals("[]")) {
					// Doubling each backslash and then deleting every backslash leaves none at
					// all, so [\"a.jpg\"] becomes ["a.jpg"]. If the parse fails, the error is
					// printed and imageUrls keeps whatever it held before.
					String image = detail.getImage_url()
							.replaceAll("\\\\", "\\\\\\\\").replace("\\", "");
					try {
						this.detail.imageUrls = this.detail.gson.fromJson(
								image, new BiddingDetailImageListType(this)
										.getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The pager is set up even when no new images were parsed, using whatever
				// imageUrls holds.
				this.detail.imageFlow.setAdapter(new BiddingImagePagerAdapter(
						this.detail,
						this.detail.getApplicationContext(),
						this.detail.imageUrls), 0);
				this.detail.imageFlow
						.setFlowIndicator(this.detail.flowIndicator);
				// The collect listener receives the parsed entry as well as the image it updates.
				this.detail.shareImage
						.setOnClickListener(new BiddingDetailCollectListener(
								this.detail, detail,
								this.detail.shareImage));
				this.detail.footerLayout.setVisibility(View.GONE);
			}
			// With a non-empty id only the root is made visible here; with an empty id the footer
			// is shown too. Any exception here, such as from a null first entry, falls back to
			// showing both.
			try {
				if (!TextUtils.isEmpty(list.get(0).getId())) {
					this.detail.rootLayout.setVisibility(View.VISIBLE);
				} else {
					this.detail.footerLayout.setVisibility(View.VISIBLE);
					this.detail.rootLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.detail.footerLayout.setVisibility(View.VISIBLE);
				this.detail.rootLayout.setVisibility(View.VISIBLE);
			}
		}
		// The dialog is dismissed after both the filled and the empty-data paths.
		if (this.detail.progressDialog.isShowing()
				&& this.detail.progressDialog != null) {
			this.detail.progressDialog.dismiss();
		}
		super.onPostExecute(list);
	}

}
