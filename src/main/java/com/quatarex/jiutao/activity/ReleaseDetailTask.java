/*
 * Loads one release by its c_id and fills the detail screen with it. doInBackground posts a form
 * to the handler endpoint and parses the reply into a list. onPostExecute then runs showRelease on
 * the UI thread. It writes the first release into shared prefs, the detail's views and fields, the
 * comment list and the image flow, and sets up the collect and share buttons. The detail's
 * progress dialog is dismissed at the end on every path.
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
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.adapter.DetailCommentAdapter;
import com.quatarex.jiutao.utils.ReleaseShareClickListener;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ReleaseDetailTask extends AsyncTask<String, Void, List<ReleaseInfo>> {

	private String cId;

	ReleaseDetailTask(PersonDetail detail, String cId) {
		this.detail = detail;
		this.cId = cId;
	}

	// 拉取发布列表
	protected List<ReleaseInfo> loadReleases(String... params) {
		NetworkClient client = new NetworkClient();
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		fields.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
		fields.add(new BasicNameValuePair(AppConfig.methodKey, "index"));
		// The user id and type stored in prefs are sent with every request.
		fields.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
		fields.add(new BasicNameValuePair("type", MyApplication.prefs
				.getString("type")));
		// Coordinates come from the last known location when there is one; otherwise the lat and
		// lon saved in prefs are sent, but only when the saved lat is non-empty.
		if (MyApplication.lastLocation != null) {
			if (!TextUtils.isEmpty(MyApplication.lastLocation.getLatitude()
					+ "")) {
				fields.add(new BasicNameValuePair("lat",
						MyApplication.lastLocation.getLatitude() + ""));
				fields.add(new BasicNameValuePair("lon",
						MyApplication.lastLocation.getLongitude() + ""));
			} else {
				if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
					fields.add(new BasicNameValuePair("lat", MyApplication.prefs
							.getString("lat")));
					fields.add(new BasicNameValuePair("lon", MyApplication.prefs
							.getString("lon")));
				}
			}
		} else {
			if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
				fields.add(new BasicNameValuePair("lat", MyApplication.prefs
						.getString("lat")));
				fields.add(new BasicNameValuePair("lon", MyApplication.prefs
						.getString("lon")));
			}
		}
		// The id passed to the constructor is sent as c_id.
		fields.add(new BasicNameValuePair("c_id", cId));
		String res = client.postForm("http://app.example/App/Index/HandleAction",
				fields);
		List<ReleaseInfo> releases = new ArrayList<ReleaseInfo>();
		boolean res2 = false;
		// A null or empty reply, a reply of "[]", or one containing "<html>" is not parsed and
		// yields an empty list.
		if (res != null && !res.equals("") && !res.equals("[]")
				&& res.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				// The reply is wrapped in brackets so a single object parses as a one-element
				// list: {"id":"7"} becomes [{"id":"7"}].
				releases = gson.fromJson("[" + res + "]",
						new ReleaseListTypeToken(this).getType());
			} catch (JsonSyntaxException ex) {
				res2 = true;
				ex.printStackTrace();
			}
		}
		// A parse error also ends in an empty list, so showRelease always receives a list rather
		// than a partial result.
		if (res2 == true) {
			releases = new ArrayList<ReleaseInfo>();
		}
		return releases;
	}

	@Override
	protected void onPostExecute(List<ReleaseInfo> result) {
		// 处理拉取发布列表的结果
		showRelease(result);
		super.onPostExecute(result);
	}

	// 显示发布列表
	protected void showRelease(List<ReleaseInfo> releases) {
		// An empty list prints as "[]", so a failed request and a failed parse both show the
		// network error toast here.
		if (releases == null || releases.toString().equals("[]")) {
			ToastUtil.showToast(detail.getApplicationContext(),
					R.string.http_error, 2000);
		} else {
			if (releases.get(0) != null && releases.size() > 0) {
				ReleaseInfo release = releases.get(0);
				if (!TextUtils.isEmpty(release.getId())) {
					// The id, source, nickname and username are saved under detail_ keys in prefs.
					// Each is written only when non-empty; otherwise the earlier stored value
					// stays.
					MyApplication.prefs.putString("detail_id", release.getId());
				}
				if (!TextUtils.isEmpty(release.getFrom_where())) {
					MyApplication.prefs.putString("detail_type", release.getFrom_where());
				}
				if (!TextUtils.isEmpty(release.getNickname())) {
					MyApplication.prefs.putString("detail_nickname", release.getNickname());
				}
				if (!TextUtils.isEmpty(release.getUsername())) {
					detail.userId = release.getUsername();
					MyApplication.prefs.putString("detail_username", release.getUsername());
				}
				if (!TextUtils.isEmpty(release.getTitle())) {
					detail.itemTitle.setText(release.getTitle());
				}
				if (!TextUtils.isEmpty(release.getQq())) {
					detail.qqNumber = release.getQq();
				}
				if (!TextUtils.isEmpty(release.getPhone())) {
					detail.phoneNumber = release.getPhone();
				}
				if (!TextUtils.isEmpty(release.getWeixin())) {
					detail.wechatId = release.getWeixin();
				}
				if (!TextUtils.isEmpty(release.getReal_price())) {
					detail.itemPrice.setText("￥" + release.getReal_price());
				}
				if (!TextUtils.isEmpty(release.getPay_price())) {
					// The paid price is struck through over its full length; a pay_price of 120
					// shows as a struck-through ￥120.
					String pay_price = "￥"+release.getPay_price();
					SpannableString spannableString = new SpannableString(
							pay_price);
					spannableString.setSpan(new StrikethroughSpan(), 0,
							pay_price.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					detail.originalPriceView.setText(spannableString);
				}
				if (!TextUtils.isEmpty(release.getImg_url())) {
					MyApplication.imageLoader.displayImage(release.getImg_url(), detail.avatarView, detail.avatarOptions);
				}
				if (!TextUtils.isEmpty(release.getNickname())) {
					detail.nicknameView.setText(release.getNickname());
				}
				if (!TextUtils.isEmpty(release.getAddress())) {
					detail.placeView.setText(release.getAddress());
				}
				if (!TextUtils.isEmpty(release.getAdd_time())) {
					detail.addTimeView.setText(release.getAdd_time());
				}
				if (!TextUtils.isEmpty(release.getContent())) {
					detail.contentView.setText(release.getContent());
				}
				if (!TextUtils.isEmpty(release.getAddress())) {
					detail.locationView.setText(release.getAddress());
				}
				if (!TextUtils.isEmpty(release.getPeriod_time())) {
					detail.periodView.setText(release.getPeriod_time());
				}
				if (!TextUtils.isEmpty(release.getBrowse())) {
					detail.browseCountView.setText("浏览次数  "+release.getBrowse());
				}
				if (!TextUtils.isEmpty(release.getDistance())) {
					detail.distanceView.setText("距离  "+release.getDistance());
				}
				
				// Only when comm_data has entries are comments appended to detail.comments and a
				// new adapter set. Otherwise the list and the bottom layout stay as they were.
				if (release.getComm_data() == null || release.getComm_data().toString().equals("[]") || release.getComm_data().size() <= 0) {
				} else {
					detail.bottomLayout.setVisibility(View.VISIBLE);
					detail.comments.addAll(release.getComm_data());
					detail.commentAdapter = new DetailCommentAdapter(detail.getApplicationContext(), detail.comments);
					detail.commentList.setAdapter(detail.commentAdapter);
				}
				
				if(!TextUtils.isEmpty(release.getCollect_id())){
					// collect_id "0" shows action_collect_2 and "1" shows action_collect_1, the
					// same icons CollectClickListener sets for results "B" and "A".
					if(release.getCollect_id().equals("0")){
						detail.collectIcon.setImageResource(R.drawable.action_collect_2);
					}
					if(release.getCollect_id().equals("1")){
						detail.collectIcon.setImageResource(R.drawable.action_collect_1);
					}
				}
				
				List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
				if (!TextUtils.isEmpty(release.getImage_url()) && !release.getImage_url().toString().equals("[]")) {
					// Every backslash is doubled and then all backslashes are removed, so escaped
					// text such as [{\"imgurl\":\"/a.jpg\"}] becomes [{"imgurl":"/a.jpg"}] before
					// parsing.
					String img_url = release.getImage_url().replaceAll("\\\\", "\\\\\\\\").replace("\\", "");
					try {
						// If parsing fails, the error is logged and the image list stays empty.
						imageUrls = detail.gson.fromJson(img_url,
								new ImageUrlListTypeToken(this).getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// The adapter is set even when there are no images, and it replaces any earlier
				// one.
				detail.imageFlow.setAdapter(new ImagePagerAdapter(detail, detail.getApplicationContext(), imageUrls), 0);
				detail.imageFlow.setFlowIndicator(detail.flowIndicator);
				// Both listeners receive this release, so collect and share act on the loaded
				// item.
				detail.collectIcon.setOnClickListener(new CollectClickListener(detail, release, detail.collectIcon));
				detail.moreButton.setOnClickListener(new ReleaseShareClickListener(release));
			} else {
				ToastUtil.showToast(detail.getApplicationContext(),
						R.string.http_error, 2000);
			}
			// The bottom bar is shown whenever the list was non-empty, even if its first entry was
			// null.
			detail.bottomBar.setVisibility(View.VISIBLE);
		}
		// Runs on both the success path and the error path.
		if (detail.progressDialog.isShowing() && detail.progressDialog != null) {
			detail.progressDialog.dismiss();
		}
		
	}

	@Override
	protected List<ReleaseInfo> doInBackground(String... params) {
		return loadReleases(params);
	}

	final PersonDetail detail;
}
