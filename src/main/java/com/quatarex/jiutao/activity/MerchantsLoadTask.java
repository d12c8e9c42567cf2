/*
 * Loads one merchant's profile off the main thread and fills the MerchantsDetail screen with it.
 * doInBackground posts a vendorShow form with the saved user id, login type, a location and the
 * merchant id. It reads the reply as a one-item list and turns empty, HTML or unparsable replies
 * into an empty list. onPostExecute copies each non-empty field into the activity's views and
 * fields, appends comments, builds the image flow and wires the follow icon. On every path it
 * dismisses the progress dialog if that is showing.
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
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 加载详情异步任务
 * 
 */
class MerchantsLoadTask extends AsyncTask<String, Void, List<FindInfo>> {

	final MerchantsDetail activity;
	private String merchantId;

	MerchantsLoadTask(MerchantsDetail activity, String merchantId) {
		this.activity = activity;
		this.merchantId = merchantId;
	}

	@Override
	protected List<FindInfo> doInBackground(String... params) {
		NetworkClient client = new NetworkClient();
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair(AppConfig.actionKey, "Vendors"));
		param.add(new BasicNameValuePair(AppConfig.methodKey, "vendorShow"));
		// 用户Uid
		param.add(new BasicNameValuePair("uid", MyApplication.prefs
				.getString("uid")));
		// 用户登录类型
		param.add(new BasicNameValuePair("type", MyApplication.prefs
				.getString("type")));
		// 地理位置纬度
		if (MyApplication.lastLocation != null) {
			// A double joined with an empty string is never empty, so whenever a last location
			// exists its coordinates are sent and the saved lat/lon branch below is not reached.
			if (!TextUtils.isEmpty(MyApplication.lastLocation.getLatitude() + "")) {
				param.add(new BasicNameValuePair("lat", MyApplication.lastLocation
						.getLatitude() + ""));
				// 地理位置经度
				param.add(new BasicNameValuePair("lon", MyApplication.lastLocation
						.getLongitude() + ""));
			} else if (!TextUtils.isEmpty(MyApplication.prefs
				.getString("lat"))) {
				param.add(new BasicNameValuePair("lat", MyApplication.prefs
					.getString("lat")));
				// 地理位置经度
				param.add(new BasicNameValuePair("lon", MyApplication.prefs
					.getString("lon")));
			}
		} else if (!TextUtils.isEmpty(MyApplication.prefs
				.getString("lat"))) {
			// With no location fix, saved coordinates are sent when present; otherwise lat and lon
			// are left out entirely.
			param.add(new BasicNameValuePair("lat", MyApplication.prefs
					.getString("lat")));
			// 地理位置经度
			param.add(new BasicNameValuePair("lon", MyApplication.prefs
					.getString("lon")));
		}
		// 商家Id
		param.add(new BasicNameValuePair("id", merchantId));

		String result = client.postForm(
				"http://api.example/App/Index/HandleAction", param);

		List<FindInfo> info = new ArrayList<FindInfo>();
		boolean error = false;
		// null, empty, "[]" and any reply containing <html> all count as no data and leave info as
		// the empty list.
		if (result != null && !result.equals("") && !result.equals("[]")
				&& result.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			// Wrapping the reply in brackets lets a single JSON object parse as a one-element
			// list, e.g. {"name":"A"} becomes [{"name":"A"}] and yields one FindInfo.
			try {
				// 添加中括号
				info = gson.fromJson("[" + result + "]",
						new FindInfoListTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				error = true;
			}
		}

		// A parse error discards anything partly read and returns a fresh empty list, which
		// onPostExecute treats like no data.
		if (error == true) {
			return new ArrayList<FindInfo>();
		} else {
			return info;
		}
	}

	@Override
	protected void onPostExecute(List<FindInfo> result) {
		if (result != null && !result.toString().equals("[]")) {
			if (result.get(0) != null && result.size() > 0) {
				FindInfo info = result.get(0);
				// Every field below overwrites its view only when non-empty, so absent values keep
				// whatever the layout or an earlier load put there.
				if (!TextUtils.isEmpty(info.getPhone())) {
					activity.contactNameText.setText("联系电话：" + info.getPhone());
					activity.phone = info.getPhone();
				}
				activity.qq = info.getQq();
				if (!TextUtils.isEmpty(info.getVen_img_url())) {
					MyApplication.imageLoader.displayImage("http://api.example"
						+ info.getVen_img_url(), activity.shopLogoImage, activity.displayOptions);
				}
				if (!TextUtils.isEmpty(info.getName())) {
					activity.ownerNameText.setText(info.getName());
				}
				if (!TextUtils.isEmpty(info.getAddress())) {
					activity.contactStatusText
							.setText("地址：" + info.getAddress());
				}
				if (!TextUtils.isEmpty(info.getAdd_time())) {
					activity.fansCountText.setText(info.getAdd_time());
				}
				if (!TextUtils.isEmpty(info.getDepict())) {
					activity.productCountText.setText(info.getDepict());
				}
				if (!TextUtils.isEmpty(info.getAddress())) {
					activity.commentCountText.setText(info.getAddress());
				}
				if (!TextUtils.isEmpty(info.getClick_on_num())) {
					activity.priceText.setText("浏览次数  " + info.getClick_on_num());
				}
				if (!TextUtils.isEmpty(info.getDistance())) {
					activity.scoreText.setText("距离  " + info.getDistance());
				}
				if (info.getComm_data() != null
						&& !info.getComm_data().toString().equals("[]")
						&& info.getComm_data().size() > 0) {
					activity.commentLayout.setVisibility(View.VISIBLE);
					// Comments are appended to the activity's shared list rather than replacing
					// it, and a fresh adapter over that list replaces any previous one.
					activity.comments.addAll(info.getComm_data());
					activity.commentAdapter = new DetailCommentAdapter(activity.getApplicationContext(), activity.comments);
					activity.commentListView.setAdapter(activity.commentAdapter);
				}
				// "0" selects add_attention_icon and "1" selects attention_icon; any other value
				// leaves the icon as it is.
				if (!TextUtils.isEmpty(info.getCollect_id())) {
					if (info.getCollect_id().equals("0")) {
						activity.attentionIcon.setImageResource(R.drawable.add_attention_icon);
					}
					if (info.getCollect_id().equals("1")) {
						activity.attentionIcon.setImageResource(R.drawable.attention_icon);
					}
				}
				List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
				if (!TextUtils.isEmpty(info.getImage_url())
						&& !info.getImage_url().toString().equals("[]")) {
					// 去除反斜杠
					String imageJson = info.getImage_url();
					// Together these two steps drop every backslash: each is first doubled, then
					// all are removed, so "a\/b.jpg" becomes "a/b.jpg" before parsing.
					imageJson = imageJson.replaceAll("\\\\", "\\\\\\\\");
					imageJson = imageJson.replace("\\", "");
					// A malformed image list is only logged, which leaves imageUrls empty so the
					// flow shows no pages.
					try {
						imageUrls = activity.gson.fromJson(imageJson, new DetailImageUrlToken(this).getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The flow is rebuilt at page 0 on every filled load, even with no images, and the
				// indicator is attached after the adapter.
				activity.imageFlow.setAdapter(new MerchantsImageAdapter(activity, activity.getApplicationContext(), imageUrls), 0);
				activity.imageFlow.setFlowIndicator(activity.flowIndicator);

				activity.attentionIcon.setOnClickListener(new FavoriteClickListener(activity, info, activity.attentionIcon));
			} else {
				ToastUtil.showToast(activity.getApplicationContext(), R.string.response_false,
					2000);
			}
			activity.bottomBarLayout.setVisibility(View.VISIBLE);
		} else {
			ToastUtil.showToast(activity.getApplicationContext(), R.string.response_false,
					2000);
		}
		// Reached on every path, so the dialog shown for the request closes whether or not the
		// load succeeded.
		if (activity.progressDialog.isShowing() && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

}
