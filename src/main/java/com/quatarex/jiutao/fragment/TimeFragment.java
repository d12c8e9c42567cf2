/*
 * Fragment that lists releases either for a category given by sortType and tag or for a search
 * keyword. Once its view exists, it finds the list and the empty view and sets itself as the item
 * listener. It then starts loading page "0" on a thread pool, using TimeFilterTask when a keyword
 * is set and TimeSeekTask otherwise; both receive this fragment and its list.
 */
package com.quatarex.jiutao.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.adapter.ReleaseGridAdapter;
import com.quatarex.jiutao.loadimage.AsyncLoadTask;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.GlobalProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because this fragment takes constructor arguments. When the
 * platform re-creates it, it uses the empty constructor, so keyword, tag and sortType are saved
 * with the instance state and read back in onCreate.
 */
@SuppressLint("ValidFragment")
public class TimeFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Category mode: keyword stays empty, so loadData picks TimeSeekTask.
     */
    public TimeFragment(int sortType, final String tag) {
        this.sortType = sortType;
        this.tag = tag;
    }

    /**
     * Search mode: a non-empty keyword makes loadData pick TimeFilterTask; sortType stays 0 and
     * tag stays empty.
     */
    public TimeFragment(String keyword) {
        this.keyword = keyword;
    }

    ListView listView;
    GlobalProgressDialog progressDialog;
    ReleaseGridAdapter adapter;
    LinearLayout emptyView;
    public List<ReleaseInfo> releaseInfos = new ArrayList<ReleaseInfo>();
    private View rootView;
    private String keyword = "";
    String tag = "";
    int sortType;


    public TimeFragment() {
    }

    private void loadData() {

        // A new dialog is built on every call, so it is not yet showing and the isShowing checks
        // below let the task start.
        progressDialog = new GlobalProgressDialog(getActivity(),
                R.style.progress_dialog);
        try {
            // 判断是否搜索
            if (TextUtils.isEmpty(keyword)) {
                // Page "0" requests the first page; the empty string passed to the executor is the
                // task's only argument.
                if (!progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.showLoading();
                    TimeSeekTask task = new TimeSeekTask(this, listView, "0");
                    task.executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR,
                            "");
                }
            } else {
                if (!progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.showLoading();
                    TimeFilterTask task = new TimeFilterTask(this, listView, "0");
                    task.executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR,
                            "");
                }
            }
        } catch (Exception e) {
            // An exception while starting a load is only logged; no retry follows.
            e.printStackTrace();
        }
    }

    private void initViews(View view) {

        listView = (ListView) view.findViewById(R.id.recommend_listview);
        emptyView = (LinearLayout) view.findViewById(R.id.content_null_show);
    }

    private void setListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored values replace the field defaults. getString returns null for a missing
            // key, and TextUtils.isEmpty treats a null keyword as empty, so such a fragment falls
            // back to category mode.
            keyword = savedInstanceState.getString("keyword");
            tag = savedInstanceState.getString("tag");
            sortType = savedInstanceState.getInt("sortType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three values written here are the ones onCreate reads back after re-creation.
        outState.putString("keyword", keyword);
        outState.putString("tag", tag);
        outState.putInt("sortType", sortType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent. The fragment reuses the recommend layout, whose
        // recommend_listview and content_null_show views initViews looks up.
        rootView = inflater.inflate(R.layout.fragment_recommend, null);
        return rootView;
    }

    /**
     * Item clicks are received but not acted on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views must be found first, because setListeners and loadData both use listView.
        initViews(view);
        setListeners();
        loadData();
        super.onViewCreated(view, savedInstanceState);
    }

}
