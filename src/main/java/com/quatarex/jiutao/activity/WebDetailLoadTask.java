/*
 * Loads one release's detail for a category id and fills WebDetail's views from it. doInBackground
 * posts the user id, type, a location and c_id, then parses the reply into ReleaseInfo.
 * onPostExecute runs on the UI thread and does the rest. It caches some fields in
 * MyApplication.prefs and sets the texts, prices and avatar. It also appends any embedded
 * comments, parses the image list for the banner, and binds the like and share buttons to the
 * loaded release. An empty or unparseable reply shows the list_empty toast. The progress dialog is
 * dismissed in every case, so progressDialog must be non-null.
 */
package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.DetailCommentAdapter;
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ReleaseShareClickListener;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 加载商品详情
 */
class WebDetailLoadTask extends AsyncTask<String, Void, List<ReleaseInfo>> {
	final WebDetail webDetail;
	private String categoryId;
	WebDetailLoadTask(WebDetail webDetail, String categoryId) {
		this.webDetail = webDetail;
		this.categoryId = categoryId;
	}

	/**
	 * 商品详情
	 */
	@Override
	protected List<ReleaseInfo> doInBackground(String... params) {
		NetworkClient nc = new NetworkClient();
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
		paramsList.add(new BasicNameValuePair(AppConfig.methodKey, "index"));
		paramsList.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
		paramsList.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
		// The live lastLocation is used when present; when it is null, stored lat and lon prefs
		// are sent instead. If neither exists, the request has no coordinates.
		if(MyApplication.lastLocation != null) {
			if (!TextUtils.isEmpty(MyApplication.lastLocation.getLatitude() + "")) {
				paramsList.add(new BasicNameValuePair("lat", MyApplication.lastLocation.getLatitude() + ""));
				paramsList.add(new BasicNameValuePair("lon", MyApplication.lastLocation.getLongitude() + ""));
			} else if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
				paramsList.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
				paramsList.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
			}
		} else if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
			paramsList.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
			paramsList.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
		}
		paramsList.add(new BasicNameValuePair("c_id", categoryId));
		String result = nc.postForm("http://app-server.example/App/Index/HandleAction", paramsList);

		List<ReleaseInfo> releaseList = new ArrayList<ReleaseInfo>();
		boolean gsonError = false;
		// Null, empty, [] or HTML replies are not parsed and leave releaseList empty.
		if(result != null && !result.equals("") && !result.equals("[]") && result.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				// The single-object reply is wrapped as a one-element array so it parses into
				// List<ReleaseInfo>, e.g. {"id":"7",...} becomes [{"id":"7",...}].
				releaseList = gson.fromJson("[" + result + "]", new WebReleaseListType(this).getType());
			} catch (JsonSyntaxException e) {
				gsonError = true;
				e.printStackTrace();
			}
		}

		// A JSON syntax error returns an empty list, which onPostExecute treats like no data and
		// answers with the list_empty toast.
		if (gsonError) {
			return new ArrayList<>();
		}
		return releaseList;
	}

	@Override
	protected void onPostExecute(List<ReleaseInfo> result) {
		if(result != null && !result.toString().equals("[]")) {
			if(result.get(0) != null && result.size() > 0) {

				// Only the first release in the list is used.
				ReleaseInfo releaseInfo = result.get(0);

				// Every field below is applied only when it is non-empty, so a missing value
				// leaves the earlier pref or view content in place rather than clearing it.
				if (!TextUtils.isEmpty(releaseInfo.getId())) {
					MyApplication.prefs.putString("detail_id", releaseInfo.getId());
				}

				if (!TextUtils.isEmpty(releaseInfo.getFrom_where())) {
					MyApplication.prefs.putString("detail_type", releaseInfo.getFrom_where());
				}

				if (!TextUtils.isEmpty(releaseInfo.getNickname())) {
					MyApplication.prefs.putString("detail_nickname", releaseInfo.getNickname());
				}

				if (!TextUtils.isEmpty(releaseInfo.getUsername())) {
					// The username is kept on WebDetail as userId as well as in prefs.
					webDetail.userId = releaseInfo.getUsername();
					MyApplication.prefs.putString("detail_username", releaseInfo.getUsername());
				}

				if (!TextUtils.isEmpty(releaseInfo.getTitle())) {
					webDetail.titleText.setText(releaseInfo.getTitle());
				}

				if (!TextUtils.isEmpty(releaseInfo.getQq())) {
					webDetail.qq = releaseInfo.getQq();
				}

				if (!TextUtils.isEmpty(releaseInfo.getPhone())) {
					webDetail.phone = releaseInfo.getPhone();
				}

				if (!TextUtils.isEmpty(releaseInfo.getWeixin())) {
					webDetail.wechat = releaseInfo.getWeixin();
				}

				if (!TextUtils.isEmpty(releaseInfo.getReal_price())) {
					// The selling price is shown with a yuan sign, e.g. 12.5 is shown as ￥12.5.
					webDetail.priceText.setText("￥" + releaseInfo.getReal_price());
				}

				if (!TextUtils.isEmpty(releaseInfo.getPay_price())) {
					String real_price = "￥" + releaseInfo.getPay_price(); // 原价
					SpannableString sp = new SpannableString(real_price);
					// The span covers the whole string, sign included, so the entire original
					// price is drawn struck through.
					sp.setSpan(new StrikethroughSpan(), 0, real_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置中划线
					webDetail.originalPriceText.setText(sp);
				}

				if (!TextUtils.isEmpty(releaseInfo.getImg_url())) {
					MyApplication.imageLoader.displayImage(releaseInfo.getImg_url(), webDetail.avatarImage, webDetail.displayOptions);
				}

				if (!TextUtils.isEmpty(releaseInfo.getNickname())) {
					webDetail.nicknameText.setText(releaseInfo.getNickname());
				}

				if (!TextUtils.isEmpty(releaseInfo.getAddress())) {
					webDetail.placeText.setText(releaseInfo.getAddress());
				}

				if (!TextUtils.isEmpty(releaseInfo.getAdd_time())) {
					webDetail.addTimeText.setText(releaseInfo.getAdd_time());
				}

				if (!TextUtils.isEmpty(releaseInfo.getContent())) {
					webDetail.contentText.setText(releaseInfo.getContent());
				}

				// The address fills both placeText and addressText.
				if (!TextUtils.isEmpty(releaseInfo.getAddress())) {
					webDetail.addressText.setText(releaseInfo.getAddress());
				}

				if (!TextUtils.isEmpty(releaseInfo.getPeriod_time())) {
					webDetail.periodText.setText(releaseInfo.getPeriod_time());
				}

				if (!TextUtils.isEmpty(releaseInfo.getBrowse())) {
					webDetail.browseCountText.setText("浏览次数  " + releaseInfo.getBrowse());
				}

				if (!TextUtils.isEmpty(releaseInfo.getDistance())) {
					webDetail.distanceText.setText("距离  " + releaseInfo.getDistance());
				}

				// Embedded comments are appended to whatever webDetail.comments already holds, and
				// a fresh adapter is then built over that combined list.
				if(releaseInfo.getComm_data() != null && !releaseInfo.getComm_data().toString().equals("[]") && releaseInfo.getComm_data().size() > 0) {
					webDetail.commentPanel.setVisibility(View.VISIBLE);
					for(DetailCommentInfo result1 : releaseInfo.getComm_data()) {
						webDetail.comments.add(result1);
					}

					webDetail.adapter = new DetailCommentAdapter(webDetail.getApplicationContext(), webDetail.comments);
					webDetail.commentListView.setAdapter(webDetail.adapter);
				}

				// collect_id 0 or 1 picks the heart icon; any other value leaves the icon as it
				// is.
				if(!TextUtils.isEmpty(releaseInfo.getCollect_id())) {
					if (releaseInfo.getCollect_id().equals("0")) { // 未收藏
						webDetail.likeIcon.setImageResource(R.drawable.like_background);
					}

					if (releaseInfo.getCollect_id().equals("1")) { // 已收藏
						webDetail.likeIcon.setImageResource(R.drawable.like_icon_background);
					}
				}

				// imageList stays empty when image_url is empty or fails to parse, so the banner
				// still gets an adapter, just with no images.
				List<ImageUrl> imageList = new ArrayList<ImageUrl>();
				if(!TextUtils.isEmpty(releaseInfo.getImage_url()) && !releaseInfo.getImage_url().toString().equals("[]")) {
					// The first step doubles every backslash and the second removes every
					// backslash, so the net effect strips them all, e.g. [{\"url\":\"a\"}] becomes
					// [{"url":"a"}].
					String defaultString = releaseInfo.getImage_url().replaceAll("\\\\", "\\\\\\\\");
					defaultString = defaultString.replace("\\", "");

					try {
						// Any parse failure is printed and ignored, keeping the empty list.
						imageList = webDetail.gson.fromJson(defaultString, new WebImageListType(this).getType());
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				webDetail.bannerFlow.setAdapter(new BannerImageAdapter(webDetail, webDetail.getApplicationContext(), imageList), 0);
				webDetail.bannerFlow.setFlowIndicator(webDetail.flowIndicator);

				// Both buttons are bound to this releaseInfo, so the like toggle and share act on
				// the release just loaded.
				webDetail.likeIcon.setOnClickListener(new ImageLikeClickListener(webDetail, releaseInfo, webDetail.likeIcon));
				webDetail.rightButton.setOnClickListener(new ReleaseShareClickListener(releaseInfo));

			} else {
				ToastUtil.showToast(webDetail.getApplicationContext(), R.string.list_empty, 2000);
			}
			// The bottom bar is shown whenever the reply held at least one entry.
			webDetail.bottomBar.setVisibility(View.VISIBLE);

		} else {
			ToastUtil.showToast(webDetail.getApplicationContext(), R.string.list_empty, 2000);
		}

		// This runs on every path so the loading dialog never stays up after the task ends.
		if (webDetail.progressDialog.isShowing() && webDetail.progressDialog != null) {
			webDetail.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
