/*
 * Backs a list of search entries, showing each entry's name in an edit_search_item row. getView
 * reuses rows through an EditSearchViewHolder tag and sets the name only for entries whose id is
 * non-empty.
 */
package com.quatarex.jiutao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.EditSearch;

import java.util.List;

public class EditSearchAdapter extends BaseAdapter {

	private List<EditSearch> searches;
	private LayoutInflater inflater;

	public EditSearchAdapter(Context context, List<EditSearch> searches) {
		// Here the inflater comes from the context passed in, not from the application.
		inflater = LayoutInflater.from(context);

		this.searches = searches;
	}

	/**
	 * Swaps in the new list as given, without sorting, and returns it; rows refresh after
	 * notifyDataSetChanged.
	 */
	public List<EditSearch> setSearches(List<EditSearch> searches) {
		this.searches = searches;

		return searches;
	}

	public int getCount() {
		return searches.size();
	}

	public Object getItem(int position) {
		return searches.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		EditSearchViewHolder mHolder = null;

		if (convertView == null) {
			mHolder = new EditSearchViewHolder(this);

			convertView = inflater.inflate(R.layout.edit_search_item, null);

			mHolder.nameView = (TextView) convertView.findViewById(R.id.account_view);

			convertView.setTag(mHolder);
		} else {
			mHolder = (EditSearchViewHolder) convertView.getTag();
		}

		final EditSearch search = searches.get(position);
		// An entry with a null or empty id leaves the name view untouched.
		if (!TextUtils.isEmpty(search.getId())) {
			mHolder.nameView.setText(search.getName());			
		}

		return convertView;
	}
}
