package com.quatarex.jiutao.adapter;

import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.PayDeleteCallback;

/**
 * Handles the delete request's result. The row of the deleted id is removed only when the server
 * answers "1".
 */
class DeleteCallback implements PayDeleteCallback
{
  final ExpiredReleaseAdapter adapter;
  String id;
  int position;

  public DeleteCallback(ExpiredReleaseAdapter adapter, String id, int position)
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
    // "1".equals tolerates a null result. Any other answer leaves the list untouched and shows
    // nothing. The row removed is the one with this id, wherever earlier removals or a reload have
    // moved it.
    if ("1".equals(result))
    {
      for (int i = 0; i < this.adapter.releaseList.size(); i++)
      {
        if (this.id.equals(this.adapter.releaseList.get(i).getId()))
        {
          this.adapter.releaseList.remove(i);
          break;
        }
      }
      this.adapter.notifyDataSetChanged();
      DialogUtil.sendBroadcastAction(this.adapter.activity, "myrefresh");
    }
  }
}
