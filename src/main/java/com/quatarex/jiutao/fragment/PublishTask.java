/*
 * Submits a new release listing built from the ReleaseFragment's form in the background.
 * doInBackground gathers the text inputs, the image URLs collected earlier by ImageUploadTask in
 * AppConfig.uploadedImageUrls, the chosen category, period and location, and posts them as a
 * ShopEdit request. onPostExecute runs on the main thread. On success it clears the shared image
 * lists and the form and saves the contact fields to preferences; otherwise it shows a toast. In
 * every case it closes the progress dialog and makes the submit button focusable again.
 */
package com.quatarex.jiutao.fragment;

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
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发布: 向服务器提交发布信息
 */
class PublishTask extends AsyncTask<String, Void, BaseBackInfo> {

    final ReleaseFragment fragment;


    PublishTask(ReleaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected BaseBackInfo doInBackground(String... params) {
        // 创建网络连接器
        NetworkClient client = new NetworkClient();
        // 创建解析器
        Gson gson = new Gson();
        // 创建待发送的参数集合，并填充参数
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        nameValuePairs.add(new BasicNameValuePair(AppConfig.methodKey, "ShopEdit"));
        nameValuePairs.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
        nameValuePairs.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
        nameValuePairs.add(new BasicNameValuePair("title", fragment.titleInput.getText().toString()));
        // Each uploaded URL is appended to fragment.imageUrls, which is then serialized as one
        // JSON array. Example: two uploads produce a JSON array of two ImageUrl objects.
        for (int i = 0; i < AppConfig.uploadedImageUrls.size(); i++) {
            fragment.imageUrls.add(new ImageUrl(AppConfig.uploadedImageUrls.get(i)));
        }
        String values = gson.toJson(fragment.imageUrls);
        nameValuePairs.add(new BasicNameValuePair("img_url", values));
        nameValuePairs.add(new BasicNameValuePair("content", fragment.descriptionInput.getText().toString()));
        // Without a chosen category, shop_type falls back to the fixed value 15.
        if (fragment.sortInfo != null) {
            nameValuePairs.add(new BasicNameValuePair("shop_type", fragment.sortInfo.getId()));
        } else {
            nameValuePairs.add(new BasicNameValuePair("shop_type", "15"));
        }
        nameValuePairs.add(new BasicNameValuePair("real_price", fragment.priceInput.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("pay_price", fragment.originalPriceInput.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("use_status", fragment.usageText.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("pay_type", fragment.tradeText.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("qq", fragment.qqInput.getText().toString()));
        nameValuePairs.add(new BasicNameValuePair("phone", fragment.phoneInput.getText().toString()));
        // The weixin parameter is filled from addressInput, and onPostExecute stores that same
        // text under pay_address.
        nameValuePairs.add(new BasicNameValuePair("weixin", fragment.addressInput.getText().toString()));
        // The period text is compared with three fixed labels and sent as 1, 2 or 3. Any other
        // text adds no period parameter at all.
        if (fragment.periodText.getText().equals("7天")) {
            nameValuePairs.add(new BasicNameValuePair("period", "1"));
        }
        if (fragment.periodText.getText().equals("15天")) {
            nameValuePairs.add(new BasicNameValuePair("period", "2"));
        }
        if (fragment.periodText.getText().equals("30天")) {
            nameValuePairs.add(new BasicNameValuePair("period", "3"));
        }
        // With a current location, the city comes from that location, or from the city view if the
        // location has no city, and lat and lon come from the location. Without one, the stored
        // lat and lon are sent only when lat is non-empty, and the city comes from the city view.
        if (MyApplication.lastLocation != null) {
            if (!TextUtils.isEmpty(MyApplication.lastLocation.getCity())) {
                nameValuePairs.add(new BasicNameValuePair("location", MyApplication.lastLocation.getCity()));
            } else if (!TextUtils.isEmpty(MyApplication.getInstance().cityView.getText().toString())) {
                nameValuePairs.add(new BasicNameValuePair("location", MyApplication.getInstance().cityView.getText().toString()));
            }
            nameValuePairs.add(new BasicNameValuePair("lat", "" + MyApplication.lastLocation.getLatitude()));
            nameValuePairs.add(new BasicNameValuePair("lon", "" + MyApplication.lastLocation.getLongitude()));
        } else {
            if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
                nameValuePairs.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
                nameValuePairs.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
            }
            if (!TextUtils.isEmpty(MyApplication.getInstance().cityView.getText().toString())) {
                nameValuePairs.add(new BasicNameValuePair("location", MyApplication.getInstance().cityView.getText().toString()));
            }
        }
        // 发送请求
        String jsonStr = client.postForm("http://api.example/App/Index/HandleAction", nameValuePairs);
        BaseBackInfo info = new BaseBackInfo();

        boolean parsingError = false;
        // Only a non-null, non-empty reply that is not [] and has no <html> tag is parsed.
        // Otherwise the default BaseBackInfo is returned.
        if (jsonStr != null && !jsonStr.equals("") && !jsonStr.equals("[]") && jsonStr.indexOf("<html>") == -1) {
            try {
                info = gson.fromJson(jsonStr, BaseBackInfo.class);
            } catch (JsonSyntaxException e) {
                parsingError = true;
                e.printStackTrace();
            }
        }

        // A malformed reply becomes a BaseBackInfo with empty fields, which onPostExecute reports
        // as a failure.
        if (parsingError) {
            info = new BaseBackInfo("", "");
        }

        return info;
    }

    @Override
    protected void onPostExecute(BaseBackInfo info) {
        // Success requires res to be non-empty and exactly "1". isEmpty also guards against a null
        // res.
        if (!TextUtils.isEmpty(info.getRes()) && info.getRes().equals("1")) {
            ToastUtil.showToast(fragment.getActivity(), "发布成功", 2000);
            // The shared image lists are cleared so the next listing starts without this listing's
            // images.
            AppConfig.galleryImagePaths.clear();
            AppConfig.selectedImagePaths.clear();

            AppConfig.uploadedImageUrls.clear();
            fragment.imageUrls.clear();
            fragment.photoFiles.clear();
            fragment.titleInput.setText("");
            fragment.priceInput.setText("");
            fragment.originalPriceInput.setText("");
            fragment.descriptionInput.setText("");

            //隐藏缩略图
            for (int i = 0; i < fragment.photoViews.size(); i++) {
                fragment.photoViews.get(i).setVisibility(View.GONE);
            }
            // 保存手机号码、QQ号码和地址
            MyApplication.prefs.putString("mobiephone", fragment.phoneInput.getText().toString());
            MyApplication.prefs.putString("qq", fragment.qqInput.getText().toString());
            MyApplication.prefs.putString("pay_address", fragment.addressInput.getText().toString());
        } else {
            ToastUtil.showToast(fragment.getActivity(), R.string.exception_text, 2000);
        }

        if (fragment.progressDialog.isShowing()&&fragment.progressDialog!=null) {
            fragment.progressDialog.dismiss();
        }
        // Runs after both branches, so the button is made focusable again even when publishing
        // fails.
        fragment.submitButton.setFocusable(true);
        super.onPostExecute(info);
    }

}
