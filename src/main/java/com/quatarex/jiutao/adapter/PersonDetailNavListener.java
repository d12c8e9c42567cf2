/*
 * Opens PersonDetail for a row of ExpiredReleaseAdapter, passing the stored value unchanged as the
 * "person_position" extra.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.PersonDetail;

class PersonDetailNavListener implements View.OnClickListener
{
  final ExpiredReleaseAdapter adapter;
  String personPosition;

  public PersonDetailNavListener(ExpiredReleaseAdapter adapter, String personPosition)
  {
    this.adapter = adapter;
    this.personPosition = personPosition;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(MyApplication.getInstance(), PersonDetail.class);
    intent.putExtra("person_position", this.personPosition);
    // A start from the application context, not an Activity, must ask for a new task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    MyApplication.getInstance().startActivity(intent);
  }
}
