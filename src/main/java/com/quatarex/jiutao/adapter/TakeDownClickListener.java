/*
 * Handles the take-down tap on one release row. The tap starts ChangePayStatusTask for the release
 * id and registers this same object as its PayStatusCallback, so the task's answer comes back to
 * onSuccess or onFailure here. On success the row is taken out of the adapter's items, the list
 * redraws and the "myrefresh" broadcast action is sent through the adapter's activity.
 */
package com.quatarex.jiutao.adapter;

import android.view.View;

import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.ChangePayStatusTask;
import com.quatarex.jiutao.utils.DialogUtil;
import com.quatarex.jiutao.utils.PayStatusCallback;

  /**
   * Take-down: starts ChangePayStatusTask for the release with no confirmation, and also
   * receives its result.
   */
  class TakeDownClickListener implements View.OnClickListener, PayStatusCallback
  {
    /**
     * The adapter whose items, activity and redraw the success path uses.
     */
    final ReleaseAdapter adapter;
    private final int position;
    private final ReleaseInfo release;


    public TakeDownClickListener(ReleaseAdapter adapter, ReleaseInfo release, int position) {
      this.adapter = adapter;
      this.release = release;
      this.position = position;
    }

    /**
     * A failed request changes nothing: the row stays and no message is shown.
     */
    @Override
    public void onFailure()
    {

    }

    @Override
    public void onSuccess(String result)
    {
      // result must not be null. Only "1" sets myReleasesChanged to 1 and drops the row with this
      // release's id, wherever earlier removals or a reload have moved it.
      if (result.equals("1"))
      {
        AppConfig.myReleasesChanged = 1;
        for (int i = 0; i < adapter.items.size(); i++)
        {
          if (this.release.getId().equals(adapter.items.get(i).getId()))
          {
            adapter.items.remove(i);
            break;
          }
        }
        // Called after the removal so the list redraws from the shortened items.
        adapter.notifyDataSetChanged();
        DialogUtil.sendBroadcastAction(adapter.activity, "myrefresh");
      }
    }

    @Override
    public void onClick(View view)
    {
      try
      {
        ChangePayStatusTask task = new ChangePayStatusTask(this.release.getId());
        task.setListener(this);
        // An exception while starting is only logged, with no feedback to the user.
        task.execute(new String[] { "" });
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
