/*
 * Checks whether a different app version is available. doInBackground posts ext_id=1 to the update
 * endpoint and parses the reply into a list of UpdateInfo. onPostExecute takes the first entry and
 * stores its url and version in MainFragment's static downloadUrl and appVersion. It then asks the
 * fragment to show its update dialog when that version differs from the installed versionName.
 */
package com.quatarex.jiutao.fragment;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.model.UpdateInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class UpdateCheckTask extends AsyncTask<String, Integer, List<UpdateInfo>> {
    final MainFragment fragment;

    public UpdateCheckTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    // 获取更新信息（后台线程）
    protected List<UpdateInfo> fetchUpdateInfo(String... params) {
        // 创建网络客户端
        NetworkClient client = new NetworkClient();
        List<BasicNameValuePair> postParams = new ArrayList<>();
        // 添加请求参数
        postParams.add(new BasicNameValuePair("ext_id", "1"));
        // 发起同步请求
        String responseBody = client.postForm("http://api.example/App/Update/index/", postParams);

        // 初始化解析状态和结果集
        boolean parseError = false;
        List<UpdateInfo> updateList = new ArrayList<>();
        if ((responseBody == null) || responseBody.equals("")
                || responseBody.equals("[]") || (responseBody.indexOf("<html>") != -1)) {
            // 响应无效
        } else {
            // 解析响应体
            Gson jsonParser = new Gson();

            try {
                // The reply is a single JSON object, so it is wrapped in brackets to parse as a
                // one-element list: {...} becomes [{...}].
                updateList = jsonParser.fromJson("[" + responseBody + "]", new UpdateInfoListType().getType());
            } catch (JsonSyntaxException e) {
                // 解析异常处理
                e.printStackTrace();
                parseError = true;
            }
        }
        if (parseError) {
            // After a parse error, a blank UpdateInfo is added so that index 0 exists for the UI
            // step.
            updateList.add(new UpdateInfo());
        }
        return updateList;
    }

    // 处理更新信息（主线程）
    protected void applyUpdateInfo(List<UpdateInfo> list) {
        try {
            // For an invalid reply the list is empty, so get(0) throws, the catch below takes it,
            // and no dialog appears.
            if (!TextUtils.isEmpty(list.get(0).getUrl())) {
                // 提取下载链接和版本信息
                MainFragment.downloadUrl = list.get(0).getUrl();
                MainFragment.appVersion = list.get(0).getVersion();

                // 获取当前应用信息
                PackageInfo packInfo = StorageUtils.getPackageInfo(fragment.getApplicationContext());
                // 检查版本更新
                if (packInfo != null && !TextUtils.isEmpty(packInfo.versionName)
                        && !MainFragment.appVersion.equals(packInfo.versionName)) {
                    fragment.showUpdateDialog();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(list);
    }

    @Override
    protected List<UpdateInfo> doInBackground(String... params) {
        return fetchUpdateInfo(params);
    }

    @Override
    protected void onPostExecute(List<UpdateInfo> result) {
        applyUpdateInfo(result);
    }
}
