/*
 * Uploads one image file in the background and records the URL the server returns. On success that
 * URL goes into the shared AppConfig.uploadedImageUrls, which PublishTask later turns into the
 * img_url field of a submission. This means every upload must finish before publishing for its
 * image to be included. Failures only show a toast. In both cases the ReleaseFragment's progress
 * dialog is closed.
 */
package com.quatarex.jiutao.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.BaseBackInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布: 发布图片任务
 */
class ImageUploadTask extends AsyncTask<String, Void, BaseBackInfo> {
    private String url;

    final ReleaseFragment fragment;

    ImageUploadTask(ReleaseFragment fragment, String url) {
        super();
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    protected BaseBackInfo doInBackground(String... params) {
        // 创建网络连接器
        NetworkClient client = new NetworkClient();
        // 创建待发送的参数集合，并填充参数
        Map<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put(AppConfig.actionKey, "AppIssue");
        nameValuePairs.put(AppConfig.methodKey, "UploadImg");
        // The file path given to the constructor is sent with only the action and method fields as
        // extra form data.
        String jsonStr = client.uploadFile("http://api.example/App/Index/HandleAction", url, nameValuePairs);
        BaseBackInfo info = new BaseBackInfo();
        boolean parsingError = false;
        if (jsonStr != null && !jsonStr.equals("") && !jsonStr.equals("[]") && jsonStr.indexOf("<html>") == -1) {

            // 创建解析器
            Gson gson = new Gson();
            try {
                info = gson.fromJson(jsonStr, BaseBackInfo.class);
            } catch (JsonSyntaxException e) {
                parsingError = true;
                e.printStackTrace();
            }
        }
        // A parse failure becomes a BaseBackInfo with empty fields, so onPostExecute takes the
        // failure branch.
        if (parsingError) {
            info = new BaseBackInfo("", "");
        }
        return info;
    }

    @Override
    protected void onPostExecute(BaseBackInfo info) {
        // isEmpty covers both a null and an empty res before the comparison. Only res equal to "1"
        // counts as success, and each success appends exactly one URL.
        if (!TextUtils.isEmpty(info.getRes()) && info.getRes().equals("1")) {
            AppConfig.uploadedImageUrls.add(info.getUrl());
        } else {
            ToastUtil.showToast(fragment.getActivity(), R.string.exception_text, 2000);
        }

        // The dialog is closed after either branch.
        if(fragment.progressDialog.isShowing()&&fragment.progressDialog!=null){
            fragment.progressDialog.dismiss();
        }
        super.onPostExecute(info);
    }

}
