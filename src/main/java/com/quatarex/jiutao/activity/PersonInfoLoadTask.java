/*
 * Loads the signed-in user's profile for MyActivity. The worker thread posts a UserCenter index
 * request and parses the JSON object reply into a PersonInfo. On the UI thread, a profile with an
 * image URL fills the avatar, name, credit score, four tab counts and the private-letter
 * indicator, and is cached as JSON in prefs. The activity's currentTab flag, set to 1 by
 * MyActivityHandler, decides whether the tabs are refreshed in place or the view pager is built
 * for the first time.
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
import com.quatarex.jiutao.model.PersonInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PersonInfoLoadTask extends AsyncTask<String, Object, PersonInfo> {
	final MyActivity activity;

	PersonInfoLoadTask(MyActivity activity) {
		this.activity = activity;

	}

	protected PersonInfo doInBackground(String[] params) {
		PersonInfo info;
		Gson gson;
		int i;
		NetworkClient client = new NetworkClient();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(AppConfig.actionKey, "UserCenter"));
		nameValuePairs.add(new BasicNameValuePair(AppConfig.methodKey, "index"));
		nameValuePairs.add(new BasicNameValuePair("uid", MyApplication.prefs
				.getString("uid")));
		nameValuePairs.add(new BasicNameValuePair("type", MyApplication.prefs
				.getString("type")));
		// state and pay_id are always sent as the fixed values 1 and 0.
		nameValuePairs.add(new BasicNameValuePair("state", "1"));
		nameValuePairs.add(new BasicNameValuePair("pay_id", "0"));
		String str = client.postForm(
				"http://market.example/App/Index/HandleAction", nameValuePairs);
		info = new PersonInfo();
		gson = new Gson();
		i = 0;
		// An unusable reply skips parsing and returns the freshly created PersonInfo.
		if ((str != null) && (!(str.equals(""))) && (!(str.equals("[]")))
				&& (str.indexOf("<html>") == -1))
			try {
				info = gson.fromJson(str,
						PersonInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				i = 1;
			}

		// On a parse error a new, empty PersonInfo is returned in place of any partly built value.
		return ((i == 1) ? new PersonInfo() : info);
	}

	protected void onPostExecute(PersonInfo result) {
		// Success is judged only by a non-empty img_url. Without one, no field is updated and the
		// error toast shows.
		if ((result != null)
				&& (!(TextUtils.isEmpty(result.getImg_url())))) {
			this.activity.progressContainer.setVisibility(View.VISIBLE);
			MyApplication.imageLoader.displayImage(result.getImg_url(),
					this.activity.avatarView, this.activity.imageOptions);
			// The whole profile is stored as JSON under the personinfo key.
			String personInfo = new Gson().toJson(result);
			MyApplication.prefs.putString("personinfo", personInfo);
			this.activity.titleView.setText(result.getNickname());
			this.activity.subtitleView.setText(new StringBuilder(String.valueOf(this.activity
					.getResources().getString(R.string.credit_info))).append(
					result.getScore()).toString());
			// tabTitles holds four counts in fixed order: selling, sold, timed out, collected.
			this.activity.tabTitles[0] = result.getSellingnum();
			this.activity.tabTitles[1] = result.getSellednum();
			this.activity.tabTitles[2] = result.getTimeoutnum();
			this.activity.tabTitles[3] = result.getCollectnum();
			// A positive priletternum shows avatarImage; zero or less hides it.
			if (result.getPriletternum() > 0)
				this.activity.avatarImage.setVisibility(View.VISIBLE);
			else {
				this.activity.avatarImage.setVisibility(View.GONE);
			}
			// currentTab 1 means a refresh. The flag is reset, the new counts go to tabStrip and
			// the pager adapter is notified. Otherwise initViewPager builds the pager.
			if (this.activity.currentTab == 1) {
				this.activity.currentTab = 0;
				this.activity.tabStrip.setnumStr(this.activity.tabTitles);
				this.activity.pagerAdapter.notifyDataSetChanged();
			} else {
				this.activity.initViewPager();
			}

		} else {
			ToastUtil.showToast(this.activity.getApplicationContext(),
					R.string.msg_my_activity_error, 2000);
		}

		if (this.activity.progressDialog.isShowing() && this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
