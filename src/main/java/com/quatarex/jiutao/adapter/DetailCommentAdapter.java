/*
 * Feeds a list view with comment rows, each showing an avatar, nickname, text and time. The list
 * is sorted in place with DetailCommentComparator whenever it is handed in, through the
 * constructor or setComments, so getItem and getView both see comments ordered from highest id to
 * lowest. getView inflates detail_comment only when no row can be recycled, keeps the row's four
 * views in a DetailCommentViewHolder tag, and rebinds them from the comment at the position,
 * loading the avatar through the shared image loader.
 */
package com.quatarex.jiutao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.DetailCommentInfo;
import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.Collections;
import java.util.List;

public class DetailCommentAdapter extends BaseAdapter {

	private List<DetailCommentInfo> comments;
	private LayoutInflater inflater;
	/**
	 * Shared by every avatar load: nothing is drawn while loading, avatar_default stands in for a
	 * missing URL or a failed load, and results are kept in the memory and disk caches.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null)
			.showImageForEmptyUri(R.drawable.avatar_default).showImageOnFail(R.drawable.avatar_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

	public DetailCommentAdapter(Context context, List<DetailCommentInfo> comments) {
		this.comments = comments;

		// Rows inflate with the application context, so they take the application's theme rather
		// than an activity's.
		inflater = LayoutInflater.from(MyApplication.getInstance()
				.getApplicationContext());

		// The sort reorders the caller's own list, and a null list fails here.
		sortComments(comments);
	}

	/**
	 * Orders by descending numeric id; an id that is not a decimal integer makes parseInt throw
	 * NumberFormatException out of this call.
	 */
	private void sortComments(List<DetailCommentInfo> comments) {
		Collections.sort(comments, new DetailCommentComparator(this));
	}

	/**
	 * Replaces and re-sorts the backing list and returns the same instance; the list view shows
	 * the change only after notifyDataSetChanged is called.
	 */
	public List<DetailCommentInfo> setComments(List<DetailCommentInfo> comments) {
		this.comments = comments;

		sortComments(comments);

		return comments;
	}

	public int getCount() {
		return comments.size();
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	/**
	 * The position is used as the id, so an id does not follow its comment when the list is
	 * replaced or re-sorted.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DetailCommentViewHolder mHolder = null;

		// With no row to recycle, the layout is inflated and its views looked up once, then stored
		// as the tag so recycled rows skip findViewById.
		if (convertView == null) {
			mHolder = new DetailCommentViewHolder(this);

			// With a null root, layout parameters set on the row's root element are not applied.
			convertView = inflater.inflate(R.layout.detail_comment, null);

			mHolder.contentView = (TextView) convertView
					.findViewById(R.id.comment_content);
			mHolder.nicknameView = (TextView) convertView
					.findViewById(R.id.detail_nickname);
			mHolder.timeView = (TextView) convertView
					.findViewById(R.id.release_time);

			mHolder.avatarView = (CircularImageView) convertView
					.findViewById(R.id.avatar);

			convertView.setTag(mHolder);
		} else {
			mHolder = (DetailCommentViewHolder) convertView.getTag();
		}

		// A null entry leaves the row exactly as it was last bound.
		final DetailCommentInfo comment = comments.get(position);
		if (null != comment) {
			// The avatar is requested only when a URL is present; without one the row shows the
			// default avatar, and an empty field shows no text, so a recycled row keeps nothing of
			// the comment it showed before.
			if (!TextUtils.isEmpty(comment.getImg_url()))
				MyApplication.imageLoader.displayImage( comment.getImg_url(), mHolder.avatarView, imageOptions);
			else
				MyApplication.imageLoader.displayImage(null, mHolder.avatarView, imageOptions);
			
			if (!TextUtils.isEmpty(comment.getContent()))
				mHolder.contentView.setText(comment.getContent());
			else
				mHolder.contentView.setText("");
			if (!TextUtils.isEmpty(comment.getAdd_time()))
				mHolder.timeView.setText(comment.getAdd_time());
			else
				mHolder.timeView.setText("");
			if (!TextUtils.isEmpty(comment.getNickname()))
				mHolder.nicknameView.setText(comment.getNickname());
			else
				mHolder.nicknameView.setText("");
		}

		return convertView;
	}
}
