/*
 * Loads a filtered list of releases for a DistanceFragment. doInBackground builds a form request
 * from the saved filter choices and the current location, posts it, and parses the JSON reply into
 * ReleaseInfo objects. onPostExecute then merges that list into the fragment's releases and
 * adapter, toggles the empty-state container and closes the progress dialog. The fragment fields
 * releases, adapter, listView, container and progressDialog are shared state, and only the
 * UI-thread step changes them. Once an adapter exists, mode decides whether a non-empty reply
 * replaces the shown list ("0") or is appended to it.
 */
package com.quatarex.jiutao.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.ReleaseGridAdapter;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DistanceFilterTask extends AsyncTask<String, Integer, List<ReleaseInfo>> {
    private String mode; // 控制上下拉刷新的模式

    final DistanceFragment fragment; // 引用外部Fragment实例

    DistanceFilterTask(DistanceFragment fragment, ListView listView, String mode) {
        this.fragment = fragment;
        // mode must be non-null whenever an adapter already exists and the reply is non-empty,
        // because showFiltered then calls mode.equals("0").
        this.mode = mode;
    }

    // 执行网络请求获取筛选后的列表
    protected List<ReleaseInfo> fetchFiltered(String... params) {
        NetworkClient client = new NetworkClient();
        boolean parseError = false;

        // 构建请求参数列表
        List<BasicNameValuePair> request = new ArrayList<>();
        request.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        request.add(new BasicNameValuePair(AppConfig.methodKey, "Filtrate"));
        // Each filter value is read from prefs under its key when the request is built on the
        // worker thread, so prefs changed before execute() are the ones sent.
        request.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
        request.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
        request.add(new BasicNameValuePair("cat_id", MyApplication.prefs.getString("SORTS")));
        request.add(new BasicNameValuePair("real_price", MyApplication.prefs.getString("PRICE")));
        request.add(new BasicNameValuePair("use_status", MyApplication.prefs.getString("USE")));
        request.add(new BasicNameValuePair("city", MyApplication.prefs.getString("SELECTCITY")));
        request.add(new BasicNameValuePair("pay_type", MyApplication.prefs.getString("BUY")));
        request.add(new BasicNameValuePair("status", "4"));

        // 地理位置处理
        if (MyApplication.lastLocation != null) {
            if (!TextUtils.isEmpty(MyApplication.lastLocation.getCity())) {
                request.add(new BasicNameValuePair("location", MyApplication.lastLocation.getCity()));
            } else if (!TextUtils.isEmpty(MyApplication.getInstance().cityView.getText().toString())) {
                request.add(new BasicNameValuePair("location", MyApplication.getInstance().cityView.getText().toString()));
            }
            request.add(new BasicNameValuePair("lat", MyApplication.lastLocation.getLatitude() + ""));
            request.add(new BasicNameValuePair("lon", MyApplication.lastLocation.getLongitude() + ""));
        } else {
            if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
                request.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
                request.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
            }
            if (!TextUtils.isEmpty(MyApplication.getInstance().cityView.getText().toString())) {
                request.add(new BasicNameValuePair("location", MyApplication.getInstance().cityView.getText().toString()));
            }
        }

        // 发送网络请求并解析响应
        String response = client.postForm("http://api.example/App/Index/HandleAction", request);
        // Stays an empty list when the reply is null, "", "[]" or any text containing "<html>",
        // such as an HTML error page.
        List<ReleaseInfo> result = new ArrayList<>();
        if (response != null && !response.equals("") && !response.equals("[]") && response.indexOf("<html>") == -1) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(response, new DistanceFilterListType().getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                parseError = true;
            }
        }
        // A parse failure also ends as an empty list, so showFiltered shows the empty-state
        // container for it, the same as a reply with no data.
        if (parseError) {
            return new ArrayList<>();
        }
        return result;
    }

    // 在主线程更新UI显示
    protected void showFiltered(List<ReleaseInfo> result) {
        // A null result skips all list handling, but the progress dialog is still closed below.
        if (result != null && result != null) {
            if (!result.toString().equals("[]") && result.size() > 0) {
                // The first non-empty reply creates the adapter over fragment.releases. Later
                // replies reuse that adapter and only refill the same list, so releases must keep
                // the same list object.
                if (fragment.adapter == null) {
                    // 首次加载，初始化适配器并添加数据
                    fragment.releases.addAll(result);
                    fragment.adapter = new ReleaseGridAdapter(MyApplication.getInstance(), fragment.releases);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    // 处理上下拉刷新逻辑
                    if (mode.equals("0")) {
                        // 下拉刷新，清空数据并添加新数据
                        fragment.releases.clear();
                        // Example: with 10 rows shown and 5 returned, mode "0" leaves 5 rows and
                        // any other mode leaves 15.
                        fragment.releases.addAll(result);
                        fragment.adapter.setReleases(fragment.releases);
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        // 上拉刷新，追加新数据
                        fragment.releases.addAll(result);
                        fragment.adapter.setReleases(fragment.releases);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                // Any non-empty reply hides the empty-state container, whichever branch filled the
                // list.
                fragment.container.setVisibility(View.GONE);
            } else if ("[]".equals(result.toString()) && result.size() == 0) {
                // 无数据时显示空容器
                fragment.container.setVisibility(View.VISIBLE);
            } else {
                // 异常情况显示Toast
                ToastUtil.showToast(fragment.getActivity(), R.string.toast_connect, 2000);
            }
        }

        // 隐藏加载对话框
        if (fragment.progressDialog.isShowing() && fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        super.onPostExecute(result);
    }

    @Override
    protected List<ReleaseInfo> doInBackground(String... params) {
        return fetchFiltered(params);
    }

    /**
     * Runs on the UI thread with whatever fetchFiltered returned.
     */
    @Override
    protected void onPostExecute(List<ReleaseInfo> result) {
        showFiltered(result);
    }
}
