/*
 * Delete-button handler for ExpiredReleaseAdapter rows: hands the id and position to
 * showConfirmDialog, so nothing is deleted before the user confirms.
 */
package com.quatarex.jiutao.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
  final ExpiredReleaseAdapter adapter;
  String id;
  int position;

  public DeleteClickListener(ExpiredReleaseAdapter adapter, String id, int position)
  {
    this.adapter = adapter;
    this.id = id;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.showConfirmDialog("确定要删除这条信息吗？", this.id, this.position);
  }
}
