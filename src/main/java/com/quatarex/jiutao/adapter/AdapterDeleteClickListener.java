/*
 * Delete-button handler for a release row: hands the id and row position to
 * ReleaseAdapter.showDeleteConfirm, so nothing is deleted before the user confirms.
 */
package com.quatarex.jiutao.adapter;

import android.view.View;

  class AdapterDeleteClickListener implements View.OnClickListener
  {
    final ReleaseAdapter adapter;
    String id;
    int position;

    public AdapterDeleteClickListener(ReleaseAdapter adapter, String id, int position)
    {
      this.adapter = adapter;
      this.id = id;
      this.position = position;
    }

    @Override
    public void onClick(View view)
    {
      adapter.showDeleteConfirm("确定要删除这条信息吗？", this.id, this.position);
    }
  }
