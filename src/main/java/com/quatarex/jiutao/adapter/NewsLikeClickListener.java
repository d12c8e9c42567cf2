/*
 * Sends a like toggle for one release and mirrors the server's reply in the row. onClick starts a
 * CollectTask with this object as its callback; onSuccess then changes the listener's own count,
 * writes it back into the shared ReleaseInfo and the count view, and swaps the thumb icon. Each
 * reply builds on earlier replies to the same listener.
 */
package com.quatarex.jiutao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.utils.CollectCallback;
import com.quatarex.jiutao.utils.CollectTask;

//点Like的时候发送数据

class NewsLikeClickListener  implements CollectCallback,View.OnClickListener{ 
	/**
	 * Toggles a like through CollectTask and, on reply, updates the shared ReleaseInfo, count text
	 * and icon together.
	 */
	final NewsAdapter adapter;
	private TextView viewC;
	private ReleaseInfo info;
	private ImageView simview;
	/**
	 * Starts from the bind-time point_like; an "A" reply then a "B" reply returns it to that
	 * value, e.g. 4 to 5 and back to 4.
	 */
	private int like_count;
	
	
	public NewsLikeClickListener(NewsAdapter adapter, ReleaseInfo info,TextView viewC, ImageView  view) {
		this.adapter = adapter;
		this.viewC=viewC;
		this.info=info;
		this.simview=view;
		// The count is captured once per bind; an empty or non-numeric point_like leaves it at 0.
		try {
			like_count=Integer.parseInt(info.getPoint_like());
		} catch (NumberFormatException e) {
		}
		 
	}

	/**
	 * A failed request leaves the count, the icon and the ReleaseInfo unchanged.
	 */
	@Override
	public void  onFailure() {// 失败过程
		
	}

	@Override
	public void onSuccess(String result) {// 成功过程
		// "A" means the like was added and "B" that it was removed; any other reply changes
		// nothing.
		if(result.equals("A")){
			like_count=like_count+1;
			info.setPoint_like(like_count+"");
			info.setCollect_id("1");
			viewC.setText(info.getPoint_like());
			simview.setImageResource(R.drawable.thumb2);
		}
	    else if(result.equals("B")){
	    	like_count=like_count-1;
	    	info.setPoint_like(like_count+"");
	    	info.setCollect_id("0");
	    	viewC.setText(info.getPoint_like());
	    	simview.setImageResource(R.drawable.thumb1);
	    }

	}


	@Override
	public void onClick(View v) {
		try {
			CollectTask likeTask = new CollectTask(info.getId());
			likeTask.setCallback(this);
			likeTask.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
