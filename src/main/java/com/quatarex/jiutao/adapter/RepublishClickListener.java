/*
 * Starts a ChangePayStatusTask for one expired release when its row is tapped, with this object as
 * the listener. On a "1" reply it removes that release from the ExpiredReleaseAdapter's list,
 * flags the user's releases as changed and broadcasts a refresh.
 */
package com.quatarex.jiutao.adapter;

import android.view.View;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.ChangePayStatusTask;
import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.PayStatusCallback;

/**
 * Row click handler that also receives the result of the ChangePayStatusTask it starts.
 */
class RepublishClickListener implements View.OnClickListener, PayStatusCallback
{
  final ExpiredReleaseAdapter adapter;
  private final int position;
  private final ReleaseInfo release;

  public RepublishClickListener(ExpiredReleaseAdapter adapter, ReleaseInfo release, int position)
  {
    this.adapter = adapter;
    this.release = release;
    this.position = position;
  }

  @Override
  public void onFailure()
  {
  }

  @Override
  public void onSuccess(String result)
  {
    // result must not be null, because equals is called on it. Only "1" changes anything: it
    // drops the row with this release's id, wherever earlier removals or a reload have moved it.
    if (result.equals("1"))
    {
      AppConfig.myReleasesChanged = 1;
      // Only the first match is removed; the loop stops there, so a duplicate id leaves later
      // copies in the list.
      for (int i = 0; i < this.adapter.releaseList.size(); i++)
      {
        if (this.release.getId().equals(this.adapter.releaseList.get(i).getId()))
        {
          this.adapter.releaseList.remove(i);
          break;
        }
      }
      // Runs even when no row matched, e.g. when a reload already dropped the release.
      this.adapter.notifyDataSetChanged();
      DialogUtil.sendBroadcastAction(this.adapter.activity, "myrefresh");
    }
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      ChangePayStatusTask task = new ChangePayStatusTask(this.release.getId());
      task.setListener(this);
      // The task gets one empty string argument; the release id travels through its constructor.
      task.execute(new String[] { "" });
      return;
    }
    catch (Exception e)
    {
      // Any exception while building or starting the task is only printed; no callback runs then.
      e.printStackTrace();
    }
  }
}
