/*
 * Fetches the releases of one category near the user and shows them in a DistanceFragment. The
 * worker step sends a SeekList request built from the uid and type in prefs, the location, and the
 * fragment's sortArgument and id. It parses the JSON array and returns an empty list for a blank,
 * HTML or unparsable reply. The UI step then creates or updates the fragment's adapter over its
 * shared releases list, shows or hides the empty-state container, and dismisses the progress
 * dialog. mode picks between replacing and appending once the list is already on screen.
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

class DistanceSeekTask extends AsyncTask<String, Integer, List<ReleaseInfo>> {
    private String mode; // 刷新模式：0-刷新，其他-加载更多
    final DistanceFragment fragment;

    DistanceSeekTask(DistanceFragment fragment, ListView listView, String mode) {
        this.fragment = fragment;
        // mode must be non-null when results arrive for a list that already has an adapter,
        // because showSeek calls mode.equals("0") on it.
        this.mode = mode;
    }

    protected List<ReleaseInfo> fetchSeek(String... params) {
        NetworkClient net = new NetworkClient();
        boolean parseError = false;
        
        // 构建请求参数列表
        List<BasicNameValuePair> reqs = new ArrayList();
        
        // 添加基础参数
        reqs.add(new BasicNameValuePair(AppConfig.actionKey, "AppIssue"));
        reqs.add(new BasicNameValuePair(AppConfig.methodKey, "SeekList"));
        // uid and type are read from prefs on the background thread at request time.
        reqs.add(new BasicNameValuePair("uid", MyApplication.prefs.getString("uid")));
        reqs.add(new BasicNameValuePair("type", MyApplication.prefs.getString("type")));
        
        // 根据位置信息添加地理参数
        if (MyApplication.lastLocation != null) {
            if (!TextUtils.isEmpty(MyApplication.lastLocation.getCity())) {
                reqs.add(new BasicNameValuePair("location", MyApplication.lastLocation.getCity()));
            } else if (!TextUtils.isEmpty(MyApplication.getInstance().cityView.getText().toString())) {
                reqs.add(new BasicNameValuePair("location", MyApplication.getInstance().cityView.getText().toString()));
            }
            reqs.add(new BasicNameValuePair("lat", MyApplication.lastLocation.getLatitude() + ""));
            reqs.add(new BasicNameValuePair("lon", MyApplication.lastLocation.getLongitude() + ""));
        } else {
            // 使用上次保存的位置信息
            if (!TextUtils.isEmpty(MyApplication.prefs.getString("lat"))) {
                reqs.add(new BasicNameValuePair("lat", MyApplication.prefs.getString("lat")));
                reqs.add(new BasicNameValuePair("lon", MyApplication.prefs.getString("lon")));
            }
            if (!TextUtils.isEmpty(MyApplication.getInstance().cityView.getText().toString())) {
                reqs.add(new BasicNameValuePair("location", MyApplication.getInstance().cityView.getText().toString()));
            }
        }
        
        // 添加分类相关参数
        reqs.add(new BasicNameValuePair("all_title", fragment.sortArgument));
        reqs.add(new BasicNameValuePair("c_id", fragment.id + ""));
        reqs.add(new BasicNameValuePair("status", "4"));

        // 执行网络请求并获取响应
        String result = net.postForm("http://api.example/App/Index/HandleAction", reqs);
        // Left empty for a null reply, an empty reply, "[]", or a reply containing "<html>".
        List<ReleaseInfo> list = new ArrayList<>();
        
        // 校验响应有效性
        if (result != null && !result.equals("") && !result.equals("[]") && result.indexOf("<html>") == -1) {
            // 使用Gson解析JSON数据
            Gson gson = new Gson();
            try {
                list = gson.fromJson(result, new DistanceSeekListType().getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                parseError = true;
            }
        }
        
        // 处理解析异常情况
        if (parseError) {
            // An empty list here makes showSeek treat a malformed reply like an empty one and show
            // the empty-state container.
            return new ArrayList<>();
        }
        return list;
    }

    protected void showSeek(List<ReleaseInfo> list) {
        // A null list skips the update, but the dialog check below still runs.
        if (list != null && list != null) {
            if (!list.toString().equals("[]") && list.size() > 0) {
                // 首次加载数据：创建适配器并显示列表
                if (fragment.adapter == null) {
                    // The adapter wraps fragment.releases itself, so later updates clear and
                    // refill this list instead of replacing it.
                    fragment.releases.addAll(list);
                    fragment.adapter = new ReleaseGridAdapter(MyApplication.getInstance(), fragment.releases);
                    fragment.listView.setAdapter(fragment.adapter);
                } 
                // 已有数据：根据刷新模式更新
                else {
                    if (mode.equals("0")) {
                        // 下拉刷新：清空数据重新加载
                        fragment.releases.clear();
                        // Example: 8 rows on screen and 3 returned gives 3 rows with mode "0", and
                        // 11 rows with any other mode.
                        fragment.releases.addAll(list);
                        fragment.adapter.setReleases(fragment.releases);
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        // 上拉加载更多：追加数据
                        fragment.releases.addAll(list);
                        fragment.adapter.setReleases(fragment.releases);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                // A non-empty reply always hides the empty-state container.
                fragment.container.setVisibility(View.GONE);
            } 
            // 无数据状态显示
            else if ("[]".equals(list.toString()) && list.size() == 0) {
                fragment.container.setVisibility(View.VISIBLE);
            } 
            // 异常情况提示
            else {
                ToastUtil.showToast(fragment.getActivity(), R.string.toast_connect, 2000);
            }
        }
        // 关闭加载对话框
        if (fragment.progressDialog.isShowing() && fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        super.onPostExecute(list);
    }

    @Override
    protected List<ReleaseInfo> doInBackground(String... params) {
        // 后台线程执行网络请求
        return fetchSeek(params);
    }

    @Override
    protected void onPostExecute(List<ReleaseInfo> result) {
        // 前台线程更新UI
        showSeek(result);
    }
}
