package com.quatarex.jiutao.adapter;

import android.content.Context;

import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.PayDeleteCallback;

  /**
   * On "1", removes the row, refreshes the list and broadcasts "myrefresh"; PayDeleteTask itself
   * shows "deleted successfully".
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
        DialogUtil.sendBroadcastAction((Context) adapter.activity, "myrefresh");
      }
    }
  }
