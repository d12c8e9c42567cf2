/*
 * Background load of one page of nearby listings for RecommendFragment. doInBackground posts a
 * form naming the action, method, page, refresh state, user uid and type, the dec filter and a
 * location, then parses the JSON reply into ReleaseInfo objects. It takes the location from
 * MyApplication.lastLocation if set, else from stored lat/lon. On the UI thread, onPostExecute
 * merges the rows into the static list shared through RecommendFragment. It also updates the
 * owner's adapter, reloadPending, topId, bottomId and firstLoad, shows or hides the empty layout
 * and pull-loading, and finally closes the progress dialog and updates the refresh time.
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
import com.quatarex.jiutao.adapter.RecommendAdapter;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;
import com.quatarex.jiutao.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class RecommendTask extends AsyncTask<String, Void, List<ReleaseInfo>> {
    final RecommendFragment owner;
    /**
     * 刷新状态
     */
    private String state;
    /**
     * 页码
     */
    private String page;
    private XListView listView;
    /**
     * 筛选值
     */
    private String decFilter;

    /**
     * filter, load and flush are sent as dec, p and state; the strings passed to execute are
     * ignored.
     */
    RecommendTask(RecommendFragment frag, XListView list, String filter, String load, String flush) {
        owner = frag;
        this.listView = list;
        this.decFilter = filter;
        this.page = load;
        this.state = flush;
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
        params.add(new BasicNameValuePair(AppConfig.methodKey, "NearbyShop"));
        params.add(new BasicNameValuePair("p", page));
        params.add(new BasicNameValuePair("state", state));
        // 用户UID
        params.add(new BasicNameValuePair("uid", MyApplication.prefs
                .getString("uid")));
        // 用户类型
        params.add(new BasicNameValuePair("type", MyApplication.prefs
                .getString("type")));

        // The dec filter is sent in both branches. Stored coordinates are used only when there is
        // no live location and the stored lat is non-empty; otherwise the request goes out without
        // them.
        if (MyApplication.lastLocation != null) {
            if (!TextUtils.isEmpty(MyApplication.lastLocation.getLatitude()
                    + ""))
            {
                params.add(new BasicNameValuePair("lat", MyApplication.lastLocation
                        .getLatitude() + ""));
                params.add(new BasicNameValuePair("lon", MyApplication.lastLocation
                        .getLongitude() + ""));
            }
            // 带筛选值
            params.add(new BasicNameValuePair("dec", decFilter));

        } else {// 带筛选值
            params.add(new BasicNameValuePair("dec", decFilter));

            if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat")))
            {
                params.add(new BasicNameValuePair("lat", MyApplication.prefs
                        .getString("lat")));
                params.add(new BasicNameValuePair("lon", MyApplication.prefs
                        .getString("lon")));
            }
        }

        // A null, empty, "[]" or HTML reply skips parsing, so result stays the empty list created
        // above.
        jsonString = client.postForm("http://api.example/App/Index/HandleAction", params);
        boolean isError = false;
        if (jsonString != null && !jsonString.equals("")
                && !jsonString.equals("[]") && jsonString.indexOf("<html>") == -1) {
            Gson gson = new Gson();
            try {
                // ReleaseInfoListToken carries the generic List<ReleaseInfo> type that Gson needs;
                // a syntax error is logged and replaced by an empty list just below.
                result = gson.fromJson(jsonString,
                        new ReleaseInfoListToken(this).getType());

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                isError = true;
            }
        }
        if (isError) {
            result = new ArrayList<ReleaseInfo>();
        }

        return result;
    }

    /***
     * 加载数据显示
     */
    protected void onPostExecute(List<ReleaseInfo> result) {
        // A non-empty result is merged into the list. An empty one, whether no rows, a blank or
        // HTML reply, or unparsable JSON, takes the next branch.
        if (!result.toString().equals("[]") && result.size() > 0) {
            // The branch order matters. The first result builds the adapter. A reloadPending of 1
            // forces one replace and resets it to 0. A page other than "0" appends, and page "0"
            // replaces.
            if (owner.adapter == null) {
                // recommendList is static on RecommendFragment, so every instance shares it.
                // Clearing before addAll keeps rows from an earlier load out of the new adapter.
                RecommendFragment.recommendList.clear();
                RecommendFragment.recommendList.addAll(result);
                owner.adapter = new RecommendAdapter(owner.getActivity(), RecommendFragment.recommendList);
                listView.setAdapter(owner.adapter);
            } else if (owner.reloadPending == 1) {
                owner.reloadPending = 0;
                RecommendFragment.recommendList.clear();
                RecommendFragment.recommendList.addAll(result);
                owner.adapter.setReleases(RecommendFragment.recommendList);
                owner.adapter.notifyDataSetChanged();
            } else if (!"0".equals(page)) {
                RecommendFragment.recommendList.addAll(result);
                owner.adapter.setReleases(RecommendFragment.recommendList);
                owner.adapter.notifyDataSetChanged();
            } else {
                RecommendFragment.recommendList.clear();
                RecommendFragment.recommendList.addAll(result);
                owner.adapter.setReleases(RecommendFragment.recommendList);
                owner.adapter.notifyDataSetChanged();
            }
            // 处理上刷和下拉刷新
            if ("1".equals(state)
                    && !TextUtils.isEmpty(RecommendFragment.recommendList.get(0).getId())) {
                // State 1 records the first id as topId, state 2 the last id as bottomId, and
                // state 0 both; an empty id leaves the old value. Example: a page-0 load of ids a
                // to z with state 0 gives topId a and bottomId z, and an appended state-2 page
                // ending in id q moves bottomId to q.
                owner.topId = RecommendFragment.recommendList.get(0).getId();
            }
            if ("2".equals(state)
                    && !TextUtils.isEmpty(RecommendFragment.recommendList.get(
                    RecommendFragment.recommendList.size() - 1).getId())) {
                owner.bottomId = RecommendFragment.recommendList.get(RecommendFragment.recommendList.size() - 1).getId();
            }
            if ("0".equals(state)) {
                if (!TextUtils.isEmpty(RecommendFragment.recommendList.get(
                        RecommendFragment.recommendList.size() - 1).getId())) {
                    owner.bottomId = RecommendFragment.recommendList.get(RecommendFragment.recommendList.size() - 1)
                            .getId();
                }
                if (!TextUtils.isEmpty(RecommendFragment.recommendList.get(0).getId())) {
                    owner.topId = RecommendFragment.recommendList.get(0).getId();
                }
            }
            // Any loaded rows end the first load, so the empty layout can appear only when the
            // very first load returns nothing.
            owner.firstLoad = false;
            owner.emptyLayout.setVisibility(View.GONE);
            owner.listView.setPullLoadEnable(true);
        } else if ("[]".equals(result.toString()) && result.size() == 0) {
            // An empty page after page 0 means the end: pull-loading is switched off and a toast
            // says the bottom is reached. An empty page 0 shows no toast.
            if (!"0".equals(page)) {
                owner.listView.setPullLoadEnable(false);

                ToastUtil.showToast(owner.getActivity(), "已经到底啦!", 2000);

            }
            // Later empty loads leave the current list and the empty layout as they were.
            if (owner.firstLoad) {
                owner.firstLoad = false;
                owner.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showToast(owner.getActivity(),
                    R.string.error_data_parse, 2000);
        }
        // The progress dialog is closed whichever branch ran.
        if (owner.progressDialog.isShowing() && owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        // updateRefreshTime shows the time stored under "remrefreshtime" by the last load, then
        // stores now, even when nothing loaded.
        owner.updateRefreshTime();

        super.onPostExecute(result);
    }

}
