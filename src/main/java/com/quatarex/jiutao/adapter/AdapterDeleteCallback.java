package com.quatarex.jiutao.adapter;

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
      // "1".equals tolerates a null result. Any other answer changes nothing. The row removed is
      // the one with this id, wherever earlier removals or a reload have moved it.
      if ("1".equals(result))
      {
        for (int i = 0; i < adapter.items.size(); i++)
        {
          if (this.id.equals(adapter.items.get(i).getId()))
          {
            adapter.items.remove(i);
            break;
          }
        }
        adapter.notifyDataSetChanged();
        DialogUtil.sendBroadcastAction(adapter.activity, "myrefresh");
      }
    }
  }
