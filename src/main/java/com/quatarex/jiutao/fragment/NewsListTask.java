/*
 * Builds and posts a NewShop request on a background thread, using id and mode to page from a
 * known release. On the main thread it merges the parsed ReleaseInfo list into the shared list.
 * After a merge it records the first and last ids for the next refresh or load, toggles
 * pull-to-load and the empty layout, closes the progress dialog and updates the refresh time.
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
import com.quatarex.jiutao.adapter.NewsAdapter;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;
import com.quatarex.jiutao.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * This task fetches the latest list for NewsFragment. Results go into the static
 * NewsFragment.newsList, which every instance shares, and the task updates topId and bottomId,
 * pull-to-load and the refresh time. The list pages by release id: mode "0" asks for the first
 * page, "1" for the releases newer than id, "2" for those older than id.
 */
class NewsListTask extends AsyncTask<String, Void, List<ReleaseInfo>> {
    final NewsFragment owner;
    /**
     * Receives the adapter on the first load; pull-to-load changes go through owner.listView
     * instead.
     */
    private XListView listView;
    /**
     * 参照的信息id
     */
    private String id;
    /**
     * 加载方式
     */
    private String mode;

    NewsListTask(NewsFragment frag, XListView list, String id, String mode) {
        owner = frag;
        this.listView = list;
        this.id = id;
        this.mode = mode;
    }

    /***
     * 数据解析
     */
    protected List<ReleaseInfo> doInBackground(String... param) {
        NetworkClient client = new NetworkClient();
        List<ReleaseInfo> result = new ArrayList<ReleaseInfo>();
        /** 请求参数列表 */
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        /*** 解析的json字符串 */
        String jsonString = "";
        /** 请求类名 */
        params.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        /** 请求方法名 */
        params.add(new BasicNameValuePair(AppConfig.methodKey, "NewShop"));
        // Before any list has loaded, topId and bottomId are still null; "0" then stands for them.
        params.add(new BasicNameValuePair("id", TextUtils.isEmpty(id) ? "0" : id));
        // The server reads the paging direction from "state"; mode "0", "1" or "2" is sent as
        // given.
        params.add(new BasicNameValuePair("state", mode));
        // 用户UID
        params.add(new BasicNameValuePair("uid", MyApplication.prefs
                .getString("uid")));
        // 用户类型
        params.add(new BasicNameValuePair("type", MyApplication.prefs
                .getString("type")));

        // The reply comes back as the return value, so this call holds the background thread until
        // the request completes.
        jsonString = client.postForm("http://api.example/App/Index/HandleAction", params);
        boolean isError = false;
        // A null, empty, "[]" or HTML response is not parsed and yields an empty list.
        if (jsonString != null && !jsonString.equals("")
                && !jsonString.equals("[]") && jsonString.indexOf("<html>") == -1) {
            Gson gson = new Gson();
            try {
                // ReleaseListType supplies the generic List<ReleaseInfo> type for Gson.
                result = gson.fromJson(jsonString,
                        new ReleaseListType().getType());

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                isError = true;
            }
        }
        // A parse failure becomes an empty list, which onPostExecute handles like an empty page.
        if (isError) {
            result = new ArrayList<ReleaseInfo>();
        }

        return result;
    }

    /***
     * 加载数据显示
     */
    protected void onPostExecute(List<ReleaseInfo> result) {
        // A non-empty list is merged; an empty one is treated as no more data in the requested
        // direction.
        if (!result.toString().equals("[]") && result.size() > 0) {
            // The first result builds the adapter. A reloadPending of 1 (the "newsrefresh" reload)
            // forces one replace and resets it to 0. Mode "1" and "2" add to the list, mode "0"
            // replaces it; the adapter keeps the list sorted by id, newest first.
            if (owner.adapter == null) {
                // newsList is static, so it is cleared first; otherwise items left by an earlier
                // NewsFragment instance would stay ahead of the new page.
                NewsFragment.newsList.clear();
                NewsFragment.newsList.addAll(result);
                owner.adapter = new NewsAdapter(owner.getActivity(), NewsFragment.newsList);
                // The list view passed to the constructor gets the adapter; later loads update
                // that adapter in place.
                listView.setAdapter(owner.adapter);
            } else if (owner.reloadPending == 1 || "0".equals(mode)) {
                // Cleared here so that only one load after the reload request replaces the list;
                // later mode "1" and "2" loads append again.
                owner.reloadPending = 0;
                NewsFragment.newsList.clear();
                NewsFragment.newsList.addAll(result);
                owner.adapter.setReleases(NewsFragment.newsList);
                owner.adapter.notifyDataSetChanged();
            } else {
                // Append: with 20 shown and 10 older releases returned, newsList holds 30.
                NewsFragment.newsList.addAll(result);
                owner.adapter.setReleases(NewsFragment.newsList);
                owner.adapter.notifyDataSetChanged();
            }
            // 处理上刷和下拉刷新: the newest id bounds the next refresh, the oldest the next load.
            if (!TextUtils.isEmpty(NewsFragment.newsList.get(0).getId())) {
                // Example: newsList ids running from 120 down to 101 give topId 120 and bottomId
                // 101.
                owner.topId = NewsFragment.newsList.get(0).getId();
            }
            if (!TextUtils.isEmpty(NewsFragment.newsList.get(
                    NewsFragment.newsList.size() - 1).getId())) {
                owner.bottomId = NewsFragment.newsList.get(NewsFragment.newsList.size() - 1).getId();
            }
            // Any non-empty page ends the first-load state, so a later empty reply no longer shows
            // the empty layout.
            owner.firstLoad = false;
            owner.emptyLayout.setVisibility(View.GONE);
            // Turned back on whenever data arrives, in case an empty mode "2" reply switched it
            // off.
            owner.listView.setPullLoadEnable(true);
        } else if ("[]".equals(result.toString()) && result.size() == 0) {
            // Nothing older than bottomId means the end of the data, so pull-to-load is switched
            // off and a toast is shown. Nothing newer than topId only ends the refresh.
            if ("2".equals(mode)) {
                // Only mode "2" switches off pull-to-load; empty mode "0" or "1" replies leave it
                // as it was.
                owner.listView.setPullLoadEnable(false);

                ToastUtil.showToast(owner.getActivity(), "已经到底啦!", 2000);

            }
            // The empty layout is shown only when the very first load returns nothing.
            if (owner.firstLoad) {
                owner.firstLoad = false;
                owner.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showToast(owner.getActivity(),
                    R.string.error_data_parse, 2000);
        }
        // Closed on every path, including empty and error results.
        if (owner.progressDialog.isShowing() && owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        // updateRefreshTime shows the time stored under "newsrefreshtime" by the last load, then
        // stores now, even when nothing loaded.
        owner.updateRefreshTime();

        super.onPostExecute(result);
    }

}
