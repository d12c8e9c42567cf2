/*
 * Opens PersonDetail when a release row's detail area is clicked, passing the release id as
 * "person_position". ReleaseAdapter uses it for every pay type except "4", including no type at
 * all.
 */
package com.quatarex.jiutao.adapter;

import android.content.Intent;
import android.view.View;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.activity.PersonDetail;

  class AdapterPersonDetailListener implements View.OnClickListener
  {
    final ReleaseAdapter adapter;
    String id;

    public AdapterPersonDetailListener(ReleaseAdapter adapter, String id)
    {
      this.adapter = adapter;
      this.id = id;
    }

    @Override
    public void onClick(View view)
    {
      Intent intent = new Intent(MyApplication.getInstance(), PersonDetail.class);
      intent.putExtra("person_position", this.id);
      // Without an Activity context, the start needs a new task.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      MyApplication.getInstance().startActivity(intent);
    }
  }
