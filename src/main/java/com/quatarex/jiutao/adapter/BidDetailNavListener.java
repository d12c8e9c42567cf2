/*
 * Opens PersonBiddingDetail for a row of ExpiredReleaseAdapter, passing the stored value unchanged
 * as the "person_position" extra. Each click builds a fresh Intent and starts it from the
 * application context.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.PersonBiddingDetail;

class BidDetailNavListener implements View.OnClickListener
{
  final ExpiredReleaseAdapter adapter;
  /**
   * Sent as is, so a null value reaches the target as a null extra.
   */
  String personPosition;

  public BidDetailNavListener(ExpiredReleaseAdapter adapter, String personPosition)
  {
    this.adapter = adapter;
    this.personPosition = personPosition;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(MyApplication.getInstance(), PersonBiddingDetail.class);
    intent.putExtra("person_position", this.personPosition);
    // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
    // not an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    MyApplication.getInstance().startActivity(intent);
  }
}
