package com.quatarex.jiutao.adapter;

import android.content.Context;

import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.PayDeleteCallback;

/**
 * Handles the delete request's result. The row at the captured position is removed only when the
 * server answers "1".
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
    // nothing.
    if ("1".equals(result))
    {
      this.adapter.releaseList.remove(this.position);
      this.adapter.notifyDataSetChanged();
      DialogUtil.sendBroadcastAction((Context) this.adapter.activity, "myrefresh");
    }
  }
}
