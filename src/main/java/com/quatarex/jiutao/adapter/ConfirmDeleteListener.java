/*
 * Positive-button handler of ReleaseAdapter's delete confirmation: it starts a PayDeleteTask for
 * the id, and its AdapterDeleteCallback removes the matching row when the server answers "1".
 */
package com.quatarex.jiutao.adapter;

import android.content.DialogInterface;

import com.quatarex.jiutao.utils.PayDeleteTask;

  class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ReleaseAdapter adapter;
    private final int position;
    private final String id;

    ConfirmDeleteListener(ReleaseAdapter adapter, String id, int position) {
      this.adapter = adapter;
      this.id = id;
      this.position = position;

    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      // An exception while building or starting the task is only printed; the row stays and no
      // message is shown.
      try
      {
        PayDeleteTask task = new PayDeleteTask(id);
        task.setCallback(new AdapterDeleteCallback(adapter, id, position));
        task.execute(new String[] { "" });
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
