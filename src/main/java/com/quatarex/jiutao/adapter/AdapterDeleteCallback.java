package com.quatarex.jiutao.adapter;

import android.content.Context;

import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.PayDeleteCallback;
import com.quatarex.jiutao.utils.ToastUtil;

  /**
   * On "1", removes the row, refreshes the list, shows "deleted successfully" and broadcasts
   * "myrefresh".
   */
  class AdapterDeleteCallback implements PayDeleteCallback
  {
    final ReleaseAdapter adapter;
    String id;
    int position;

    public AdapterDeleteCallback(ReleaseAdapter adapter, String id, int position)
    {
      this.adapter = adapter;
      this.id = id;
      this.position = position;
    }

    @Override
    public void onFailure()
    {

    }

    @Override
    public void onSuccess(String result)
    {
      // "1".equals tolerates a null result. Any other answer changes nothing.
      if ("1".equals(result))
      {
        adapter.items.remove(this.position);
        adapter.notifyDataSetChanged();
        ToastUtil.showToast(adapter.activity, "删除成功", 2000);
        DialogUtil.sendBroadcastAction((Context) adapter.activity, "myrefresh");
      }
    }
  }
