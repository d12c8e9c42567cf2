/*
 * Submits a finished listing once its images are uploaded. doInBackground builds a form from the
 * activity's fields, the shared uploaded-URL lists and the device location, posts it, and parses
 * the reply into BaseBackInfo. onPostExecute either reports failure, or clears the form, saves
 * contact details and closes the activity. Both outcomes empty the shared and per-activity URL
 * lists, so the next attempt starts fresh.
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
import com.quatarex.jiutao.model.BaseBackInfo;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.model.SmallImageUrl;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.photo.util.SelectedPhotos;
import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PublishPostTask extends AsyncTask<String, Integer, BaseBackInfo> {

	final ReleaseActivity activity;
	
	PublishPostTask(ReleaseActivity activity) {
		super();
		this.activity = activity;
	}

	protected BaseBackInfo buildAndSend(String... params) {
		NetworkClient networkClient = new NetworkClient();
		Gson gson = new Gson();
		boolean error = false;
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
		postData.add(new BasicNameValuePair(AppConfig.methodKey, "ShopEdit"));
		postData.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
		postData.add(new BasicNameValuePair("type",
				MyApplication.prefs.getString("type")));
		postData.add(new BasicNameValuePair("title", activity.titleEdit
				.getText().toString()));
		// Photo i is paired with upload result i, so AppConfig.uploadedImageUrls and
		// uploadedThumbnailUrls need at least as many entries as SelectedPhotos.photos, or get(i)
		// throws; the URLs are appended to activity lists that handleResult clears afterwards.
		for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
			activity.imageUrls.add(new ImageUrl(AppConfig.uploadedImageUrls.get(i)));
			activity.smallImageUrls.add(new SmallImageUrl(
					AppConfig.uploadedThumbnailUrls.get(i)));
		}
		// Both lists are sent as JSON arrays of ImageUrl and SmallImageUrl objects, in the img_url
		// and former_url fields.
		String imgUrls = gson.toJson(activity.imageUrls);
		String formerUrls = gson.toJson(activity.smallImageUrls);

		postData.add(new BasicNameValuePair("img_url", imgUrls));
		postData.add(new BasicNameValuePair("former_url", formerUrls));

		postData.add(new BasicNameValuePair("content", activity.descriptionEdit
				.getText().toString()));
		// Without a chosen category, the shop_type field falls back to "15".
		if(activity.sortInfo != null)
			postData.add(new BasicNameValuePair("shop_type", activity.sortInfo.getId()));
		else 
			postData.add(new BasicNameValuePair("shop_type", "15"));

	       // Auction mode ("竞拍") sends the start price and markup; any other trade-mode text sends
	       // the transfer and original prices instead.
	       if( activity.tradeModeText.getText().equals("竞拍")){
	        	postData.add(new BasicNameValuePair("current_price", activity.startPriceEdit.getText().toString()));
	        	postData.add(new BasicNameValuePair("markups", activity.increaseEdit.getText().toString()));
	        }else{
	        	postData.add(new BasicNameValuePair("real_price", activity.transferPriceEdit.getText().toString()));
	        	postData.add(new BasicNameValuePair("pay_price", activity.originalPriceEdit.getText().toString()));
	        }
        postData.add(new BasicNameValuePair("use_status", activity.conditionText.getText().toString()));
        postData.add(new BasicNameValuePair("pay_type", activity.tradeModeText.getText().toString()));
        postData.add(new BasicNameValuePair("qq", activity.qqEdit.getText().toString()));
        postData.add(new BasicNameValuePair("phone", activity.phoneEdit.getText().toString()));
        postData.add(new BasicNameValuePair("weixin", activity.payAddressEdit.getText().toString()));

        // Only the labels 7天, 15天 and 30天 map to period codes 1, 2 and 3; any other label sends no
        // period field.
        if(activity.priceLabel.getText().equals("7天")){
        	postData.add(new BasicNameValuePair("period","1"));
        }
        
        if(activity.priceLabel.getText().equals("15天")){
        	postData.add(new BasicNameValuePair("period","2"));
        }
        
        if(activity.priceLabel.getText().equals("30天")){
        	postData.add(new BasicNameValuePair("period","3"));
        }
        // With a last known location, the city comes from it (or from the shared city view if
        // empty) and lat/lon are its coordinates; otherwise lat/lon come from saved preferences
        // when present and the city from the city view.
        if(MyApplication.lastLocation != null){
        	if(!TextUtils.isEmpty(MyApplication.lastLocation.getCity())){
        		postData.add(new BasicNameValuePair("location", MyApplication.lastLocation.getCity()));
        	}else{
        		if(!TextUtils.isEmpty(MyApplication.getInstance().cityView.getText().toString())){
        			postData.add(new BasicNameValuePair("location", MyApplication.getInstance().cityView.getText().toString()));
        		}
        	}
        	postData.add(new BasicNameValuePair("lat", MyApplication.lastLocation.getLatitude()+""));
	       	postData.add(new BasicNameValuePair("lon", MyApplication.lastLocation.getLongitude()+""));
        }else{
        	if(!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))){
        		postData.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
        		postData.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
        	}
        	if(!TextUtils.isEmpty(MyApplication.getInstance().cityView.getText().toString())){
        		postData.add(new BasicNameValuePair("location", MyApplication.getInstance().cityView.getText().toString()));
        	}
        }
		String jsonData = networkClient.postForm("http://shop.example/App/Index/HandleAction", postData);
		BaseBackInfo imageInfo = new BaseBackInfo();
		// Empty, "[]" or HTML replies skip parsing and return a default BaseBackInfo, whose res
		// value handleResult then checks.
		if (jsonData != null && !jsonData.equals("") && !jsonData.equals("[]")
				&& jsonData.indexOf("<html>") == -1) {
			try {
				imageInfo = gson.fromJson(jsonData, BaseBackInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				error = true;
			}
		}
		// A JSON syntax error returns a BaseBackInfo built from two empty strings instead of the
		// parsed reply.
		if (error)
			return new BaseBackInfo("", "");
		return imageInfo;
	}

	protected void handleResult(BaseBackInfo result) {
		// Only res equal to "1" counts as success; on failure the form is kept and the publish
		// button is made focusable again so the user can retry.
		if (TextUtils.isEmpty(result.getRes()) || !result.getRes().equals("1")) {
			 ToastUtil.showToast(activity, R.string.error_network,2000);
			 activity.publishButton.setFocusable(true);
		} else {
			// The success path resets the grid and form, remembers phone, QQ and pay address for
			// next time, broadcasts "newsrefresh" and finishes the activity.
			activity.gridAdapter.refresh();
			SelectedPhotos.photos.clear();
			activity.titleEdit.setText("");
			activity.transferPriceEdit.setText("");
			activity.originalPriceEdit.setText("");
			activity.descriptionEdit.setText("");
			for (int i = 0; i < activity.imageViews.size(); i++)
				activity.imageViews.get(i).setVisibility(View.GONE);
			for (int n = 0; n < SelectedPhotos.photos.size(); n++)
				if (SelectedPhotos.photos.get(n).getBitmap() != null)
					SelectedPhotos.photos.get(n).getBitmap().recycle();

			MyApplication.prefs.putString("mobiephone", activity.phoneEdit.getText().toString());
			MyApplication.prefs.putString("qq", activity.qqEdit.getText().toString());
			MyApplication.prefs.putString("pay_address", activity.payAddressEdit.getText().toString());
			ToastUtil.showToast(activity, "发布成功",
					2000);
			DialogUtil.sendBroadcastAction(activity,
					"newsrefresh");
			activity.finish();

		}
		// These lists are cleared on both paths, so a retry must upload the images again before
		// publishing.
		AppConfig.uploadedImageUrls.clear();
		AppConfig.uploadedThumbnailUrls.clear();
		activity.imageUrls.clear();
		activity.smallImageUrls.clear();

		if (activity.progressDialog.isShowing() && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}


		super.onPostExecute(result);
	}

	@Override
	protected BaseBackInfo doInBackground(String... params) {
		
		return buildAndSend(params);
	}

	@Override
	protected void onPostExecute(BaseBackInfo result) {
		handleResult(result);
	}

}
