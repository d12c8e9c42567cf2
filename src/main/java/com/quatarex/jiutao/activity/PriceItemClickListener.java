/*
 * Marks one price range in the filter list. Only the last tapped row shows its price_range view,
 * and that row's "info" value becomes the activity's priceRange.
 */
package com.quatarex.jiutao.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quatarex.jiutao.R;


class PriceItemClickListener implements AdapterView.OnItemClickListener {
	PriceItemClickListener(PriceFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 恢复Item原隐藏组件
		if (activity.resultView != null) {
			// The previous row's marker is hidden first; on the first tap there is none to hide.
			activity.resultView.setVisibility(View.GONE);
		}
		// 显示点击的Item显示组件
		activity.resultView = (TextView) view.findViewById(R.id.price_range);
		activity.resultView.setVisibility(View.VISIBLE);
		// 记录点击后的结果
		activity.priceRange = activity.priceItems.get(position).get("info").toString();
	}

	final PriceFilterActivity activity;
}
