/*
 * Negative-button handler of ReleaseAdapter's delete confirmation. It does nothing, so the click
 * only closes the dialog and nothing is deleted.
 */
package com.quatarex.jiutao.adapter;

import android.content.DialogInterface;

  class CancelDeleteListener implements DialogInterface.OnClickListener
  {
    final ReleaseAdapter adapter;

    CancelDeleteListener(ReleaseAdapter adapter)
    {
      this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
  }
