/*
 * Runs the AppIssue SeekList request for DescPriceFragment. doInBackground delegates to
 * fetchReleases, which posts the fragment's id and sortArgument with the user's id and type and
 * parses the reply. onPostExecute delegates to showReleases, which loads the list into
 * fragment.releases and fragment.adapter. showReleases makes the same create, replace or append
 * choice as the other list tasks, keyed on mode.
 */
package com.quatarex.jiutao.fragment;

import android.os.AsyncTask;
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

class DescPriceSeekTask extends AsyncTask<String, Integer, List<ReleaseInfo>> {
    /**
     * "0" replaces the shown releases once the adapter exists; any other value appends.
     */
    private String mode;

    final DescPriceFragment fragment; // 引用外部类

    /**
     * The listView argument is not kept; showReleases writes through fragment.listView.
     */
    DescPriceSeekTask(DescPriceFragment fragment, ListView listView, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    // 执行网络请求（在后台线程）
    protected List<ReleaseInfo> fetchReleases(String... params) {
        NetworkClient client = new NetworkClient();
        boolean parseFailed = false;

        // 构建 POST 参数
        List<BasicNameValuePair> postData = new ArrayList<>();
        postData.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        postData.add(new BasicNameValuePair(AppConfig.methodKey, "SeekList"));
        postData.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
        postData.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
        // The numeric id becomes a string through + "", and sortArgument is sent unchanged as
        // all_title. status is fixed at "3".
        postData.add(new BasicNameValuePair("c_id", fragment.id + ""));
        postData.add(new BasicNameValuePair("all_title", fragment.sortArgument));
        postData.add(new BasicNameValuePair("status", "3"));

        // 发起请求
        String response = client.postForm("http://api.example/App/Index/HandleAction", postData);

        // 检查响应有效性
        List<ReleaseInfo> releaseList = new ArrayList<>();
        if (response != null && !response.equals("") && !response.equals("[]") && response.indexOf("<html>") == -1) {
            Gson gson = new Gson();
            try {
                // ReleaseListType gives Gson the generic list type to build. A reply that is the
                // JSON literal null yields null here.
                releaseList = gson.fromJson(response, new ReleaseListType().getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                parseFailed = true;
            }
        }
        // A parse failure returns a fresh empty list, so showReleases shows the empty view rather
        // than a toast.
        if (parseFailed) {
            return new ArrayList<>();
        }
        return releaseList;
    }

    // 处理结果并更新 UI（在主线程）
    protected void showReleases(List<ReleaseInfo> releaseList) {
        // Skips the list update for a null list; the dialog is still dismissed below.
        if (releaseList != null && releaseList != null) {
            if (!releaseList.toString().equals("[]") && releaseList.size() > 0) {
                // 列表有数据时
                if (fragment.adapter == null) {
                    // The first non-empty result builds the adapter over fragment.releases after
                    // appending to it.
                    fragment.releases.addAll(releaseList);
                    fragment.adapter = new ReleaseGridAdapter(MyApplication.getInstance(), fragment.releases);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    if (mode.equals("0")) {
                        // 刷新模式
                        fragment.releases.clear();
                        fragment.releases.addAll(releaseList);
                        fragment.adapter.setReleases(fragment.releases);
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        // 加载更多模式
                        fragment.releases.addAll(releaseList);
                        fragment.adapter.setReleases(fragment.releases);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                // Any non-empty result hides the empty-state view.
                fragment.container.setVisibility(View.GONE);
            } else if ("[]".equals(releaseList.toString()) && releaseList.size() == 0) {
                // 列表为空，显示空视图
                fragment.container.setVisibility(View.VISIBLE);
            } else {
                // 异常情况，显示 Toast
                ToastUtil.showToast(fragment.getActivity(), R.string.toast_connect, 2000);
            }
        }

        // 隐藏进度条
        if (fragment.progressDialog.isShowing() && fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        // showReleases calls the base onPostExecute itself, so it ends the same way whether it is
        // reached from onPostExecute or called directly.
        super.onPostExecute(releaseList);
    }

    @Override
    protected List<ReleaseInfo> doInBackground(String... params) {
        // 后台任务
        return fetchReleases(params);
    }

    @Override
    protected void onPostExecute(List<ReleaseInfo> result) {
        showReleases(result);
    }
}
