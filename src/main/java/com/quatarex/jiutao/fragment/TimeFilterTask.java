/*
 * Fetches release listings matching the stored filter preferences through a Filtrate request and
 * shows them in a TimeFragment. The background half builds the form from preferences, posts it and
 * parses the reply into ReleaseInfo objects through TimeFilterTypeToken. The main-thread half
 * creates the fragment's adapter on the first load, or replaces or appends to releaseInfos
 * depending on loadMode. It then shows or hides emptyView and closes the progress dialog.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按筛选条件获取列表
 */
class TimeFilterTask extends AsyncTask<String, Void, List<ReleaseInfo>> {
    /**
     * "0" replaces the fragment's rows when a load succeeds, and any other value appends. It has
     * no effect before the adapter exists.
     */
    private String loadMode;

    final TimeFragment fragment;


    TimeFilterTask(TimeFragment timeFragment, ListView listView, String loadMode) {
        super();
        this.fragment = timeFragment;
        this.loadMode = loadMode;
    }

    @Override
    protected List<ReleaseInfo> doInBackground(String... params) {
        // 创建网络连接器
        NetworkClient client = new NetworkClient();
        // 创建待发送的参数集合，并填充参数
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        nameValuePairs.add(new BasicNameValuePair(AppConfig.methodKey, "Filtrate"));
        nameValuePairs.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
        nameValuePairs.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
        // The filter comes from preferences under SORTS, PRICE, USE, SELECTCITY and BUY, read at
        // the time the background work runs.
        nameValuePairs.add(new BasicNameValuePair("cat_id", MyApplication.prefs.getString("SORTS")));
        nameValuePairs.add(new BasicNameValuePair("real_price", MyApplication.prefs.getString("PRICE")));
        nameValuePairs.add(new BasicNameValuePair("use_status", MyApplication.prefs.getString("USE")));
        nameValuePairs.add(new BasicNameValuePair("city", MyApplication.prefs.getString("SELECTCITY")));
        nameValuePairs.add(new BasicNameValuePair("pay_type", MyApplication.prefs.getString("BUY")));
        // Sends status 1, where DescPriceFilterTask sends 3 with otherwise the same fields.
        nameValuePairs.add(new BasicNameValuePair("status", "1"));
        // 发送请求
        String jsonStr = client.postForm("http://api.example/App/Index/HandleAction", nameValuePairs);
        List<ReleaseInfo> infos = new ArrayList<ReleaseInfo>();
        boolean parsingError = false;
        // Replies that are null, empty, exactly [] or contain <html> are not parsed and come back
        // as the empty list.
        if (jsonStr != null && !jsonStr.equals("") && !jsonStr.equals("[]") && jsonStr.indexOf("<html>") == -1) {
            // 创建解析器
            Gson gson = new Gson();
            try {
                infos = gson.fromJson(jsonStr, new TimeFilterTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                parsingError = true;
                e.printStackTrace();
            }
        }
        // A parse error is reported as an empty list instead of null, so the user sees the empty
        // view rather than the toast.
        if (parsingError) {
            infos = new ArrayList<ReleaseInfo>();
        }
        return infos;
    }

    @Override
    protected void onPostExecute(final List<ReleaseInfo> infos) {
        if (infos != null) {
            if (infos != null) {
                if (!infos.toString().equals("[]") && infos.size() > 0) {
                    // On the first load, releaseInfos gains the items and becomes the adapter's
                    // backing list. Later loads refresh that adapter in place.
                    if (fragment.adapter == null) {
                        fragment.releaseInfos.addAll(infos);
                        fragment.adapter = new ReleaseGridAdapter(MyApplication.getInstance(), fragment.releaseInfos);
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        // Example: with 20 rows shown and 10 returned, mode "0" leaves 10 rows,
                        // and any other mode leaves 30.
                        if (loadMode.equals("0")) {
                            fragment.releaseInfos.clear();
                            fragment.releaseInfos.addAll(infos);
                            fragment.adapter.setReleases(fragment.releaseInfos);
                            fragment.adapter.notifyDataSetChanged();
                        } else {
                            fragment.releaseInfos.addAll(infos);
                            fragment.adapter.setReleases(fragment.releaseInfos);
                            fragment.adapter.notifyDataSetChanged();
                        }
                    }
                    // Rows were loaded, so emptyView is hidden. An empty result shows it in the
                    // branch below.
                    fragment.emptyView.setVisibility(View.GONE);
                } else if ("[]".equals(infos.toString()) && infos.size() == 0) {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(fragment.getActivity(), R.string.exception_text, 2000);
                }
            }
        }

        // The dialog is closed after every branch, whatever the reply was.
        if (fragment.progressDialog.isShowing()&&fragment.progressDialog!=null) {
            fragment.progressDialog.dismiss();
        }
        super.onPostExecute(infos);
    }
}
