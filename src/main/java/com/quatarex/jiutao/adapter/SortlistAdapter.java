/*
 * Shows a list of sort entries, one name per row, and reuses rows through a SortlistViewHolder
 * kept in each view's tag. The list passed in is used directly as the backing data. Rows are
 * inflated through the application context taken from MyApplication rather than the context passed
 * to the constructor, which this adapter does not use.
 */
package com.quatarex.jiutao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.SortlistInfo;

import java.util.List;

public class SortlistAdapter extends BaseAdapter {
	private List<SortlistInfo> sortlists;
	private LayoutInflater inflater;

	public SortlistAdapter(Context context, List<SortlistInfo> sortlists) {
		super();
		this.sortlists = sortlists;
		// The inflater comes from the application context, so rows get the application's theme
		// rather than the theme of any activity.
		inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
	}

	@Override
	public int getCount() {
		return sortlists.size();
	}

	@Override
	public Object getItem(int position) {
		return sortlists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position also serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SortlistViewHolder holder;
		if (convertView == null) {
			holder = new SortlistViewHolder(this);
			// Inflating with a null parent means the root layout params of sortlist_item are not
			// applied to the row.
			convertView = inflater.inflate(R.layout.sortlist_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (SortlistViewHolder) convertView.getTag();
		}

		SortlistInfo info = sortlists.get(position);
		// An empty name leaves a recycled row showing the previous entry's name.
		if (!TextUtils.isEmpty(info.getName())) {
			holder.name.setText(info.getName());
		}

		return convertView;
	}
}
