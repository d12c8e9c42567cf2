/*
 * Dialog button handler for ExpiredReleaseAdapter that does nothing, so a click just closes the
 * dialog.
 */
package com.quatarex.jiutao.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
  final ExpiredReleaseAdapter owner;
  DialogDismissListener(ExpiredReleaseAdapter adapter)
  {
    this.owner = adapter;

  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
