/*
 * Runs the AppIssue Filtrate request off the main thread, sending the user id, type and filter
 * choices held in preferences. It parses the reply with Gson into ReleaseInfo objects, and on the
 * main thread writes them into owner.releases behind owner.adapter. The task reaches into the
 * owner's adapter, releases, listView, container and progressDialog fields, so those must be set
 * before execute. onPostExecute chooses between creating the adapter, replacing the items and
 * appending them.
 */
package com.quatarex.jiutao.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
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

/**
 * This task posts the filter request for AscPriceFragment and shows the result in that fragment's
 * list.
 */
class AscPriceFilterTask extends AsyncTask<String, Void, List<ReleaseInfo>> {
    /**
     * Held for the fields onPostExecute writes; the task changes this fragment's state directly.
     */
    final AscPriceFragment owner;
    /**
     * Read only in onPostExecute once the adapter exists; the first non-empty load fills the list
     * whatever its value.
     */
    private String loadMode;

    /**
     * The list view argument is not stored, since the task writes through owner.listView. A
     * loadMode of "0" replaces the shown items; any other value appends.
     */
    AscPriceFilterTask(AscPriceFragment ascPriceFragment, ListView listView, String loadMode) {
        owner = ascPriceFragment;
        this.loadMode = loadMode;
    }

    /***
     * 数据解析
     */
    protected List<ReleaseInfo> doInBackground(String... param) {

        NetworkClient client = new NetworkClient();
        /** 请求参数列表 */
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        /*** 解析的json字符串 */
        String jsonString = "";
        /** 请求类名 */
        params.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        /** 请求方法名 */
        params.add(new BasicNameValuePair(AppConfig.methodKey, "Filtrate"));
        // 用户UID
        params.add(new BasicNameValuePair("uid", MyApplication.prefs
                .getString("uid")));
        // 用户类型

        params.add(new BasicNameValuePair("type", MyApplication.prefs
                .getString("type")));
        // The filter values are read from the preference keys SORTS, PRICE, USE, SELECTCITY and
        // BUY, so they must be saved there before the task runs.
        params.add(new BasicNameValuePair("cat_id", MyApplication.prefs
                .getString("SORTS")));

        params.add(new BasicNameValuePair("real_price", MyApplication.prefs
                .getString("PRICE")));
        //成色
        params.add(new BasicNameValuePair("use_status", MyApplication.prefs
                .getString("USE")));

        params.add(new BasicNameValuePair("city", MyApplication.prefs
                .getString("SELECTCITY")));

        // 交易方式
        params.add(new BasicNameValuePair("pay_type", MyApplication.prefs
                .getString("BUY")));
        // 消息类型
        params.add(new BasicNameValuePair("status", "2"));


        // A null, empty, "[]" or HTML response is not parsed and yields an empty list.
        jsonString = client.postForm("http://api.example/App/Index/HandleAction", params);
        // Starts empty, so a skipped parse returns an empty list rather than null.
        List<ReleaseInfo> result = new ArrayList<ReleaseInfo>();
        boolean isError = false;
        if (jsonString != null && !jsonString.equals("")
                && !jsonString.equals("[]") && jsonString.indexOf("<html>") == -1) {
            Gson gson = new Gson();
            try {
                // The TypeToken carries the generic List<ReleaseInfo> type, which a plain class
                // literal cannot express. A reply that is just the JSON literal null makes
                // fromJson return null.
                result = gson.fromJson(jsonString,
                        new TypeToken<List<ReleaseInfo>>() {
                        }.getType());

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                isError = true;
            }
        }

        // Malformed JSON also ends as an empty list, so the empty view is shown rather than the
        // parse-error toast.
        if (isError) {
            result = new ArrayList<ReleaseInfo>();
        }

        return result;
    }

    /***
     * 加载数据显示
     */
    protected void onPostExecute(List<ReleaseInfo> result) {
        // Guards against the null that a JSON null reply produces; in that case only the dialog is
        // dismissed below.
        if (result != null) {
            if (result != null || result.size() > 0) {
                // 默认数据加载
                if (!result.toString().equals("[]") && result.size() > 0) {
                    // The first non-empty result creates the adapter over owner.releases, and
                    // later results reuse it.
                    if (owner.adapter == null) {
                        // releases is appended to, not cleared, before the adapter is built over
                        // that same list.
                        owner.releases.addAll(result);
                        owner.adapter = new ReleaseGridAdapter(MyApplication
                                .getInstance(), owner.releases);
                        owner.listView.setAdapter(owner.adapter);
                    } else {
                        if (loadMode.equals("0")) {
                            owner.releases.clear();
                            owner.releases.addAll(result);
                            // setReleases receives the same owner.releases list the adapter was
                            // built with, and the redraw then shows its new contents.
                            owner.adapter.setReleases(owner.releases);
                            owner.adapter.notifyDataSetChanged();

                        } else {

                            // Append mode: with 20 items shown and 10 returned, the list grows to
                            // 30.
                            owner.releases.addAll(result);
                            owner.adapter.setReleases(owner.releases);
                            owner.adapter.notifyDataSetChanged();

                        }
                    }
                    // container is the empty-state view. It is hidden when items arrive and shown
                    // when the list is empty.
                    owner.container.setVisibility(View.GONE);
                } else if ("[]".equals(result.toString()) && result.size() == 0) {
                    // An empty result shows the empty-state view but leaves the current items in
                    // place.
                    owner.container.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(owner.getActivity(),
                            R.string.error_data_parse, 2000);
                }

            }
        }

        // This runs whether or not data arrived, so the loading dialog is always closed.
        if (owner.progressDialog.isShowing() && owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }

        super.onPostExecute(result);
    }

}
