/*
 * Adapts a list of MessageInfo objects to chat-style rows and recycles views through a
 * MessageViewHolder kept in each view's tag. A row whose uid matches the logged-in uid is drawn in
 * the "own" layout; any other row uses the other layout, and the holder holds both. Avatars load
 * through the shared image loader, with a placeholder for empty or failed URLs.
 */
package com.quatarex.jiutao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.MessageInfo;
import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private List<MessageInfo> messages;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;

	/**
	 * The inflater is built from the application context, not from the context passed in.
	 */
	public MessageAdapter(Context context, List<MessageInfo> items) {
		this.messages = items;
		inflater = LayoutInflater.from(MyApplication.getInstance()
				.getApplicationContext());
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading((Drawable) null)
				.showImageForEmptyUri(R.drawable.icon_avatar_scale)
				.showImageOnFail(R.drawable.icon_avatar_scale)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * Swaps in a new list reference and returns it; the view does not redraw until the caller
	 * notifies the adapter.
	 */
	public List<MessageInfo> setMessages(List<MessageInfo> items) {
		this.messages = items;
		return messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder;

		// Only a new view gets its children looked up; a recycled one reuses the holder stored in
		// its tag.
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = inflater.inflate(R.layout.releaseitem_layout, null);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.contentView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (CircularImageView) convertView
					.findViewById(R.id.avatar);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.content_layout);
			holder.ownContentView = (TextView) convertView.findViewById(R.id.price);
			holder.ownAvatarView = (CircularImageView) convertView
					.findViewById(R.id.mark);
			holder.ownLayout = (RelativeLayout) convertView
					.findViewById(R.id.tag_layout);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		MessageInfo message = messages.get(position);

		// A message with an empty uid gets no binding at all, so its row shows whatever the reused
		// view held.
		if (!TextUtils.isEmpty(message.getUid())) {

			if (!TextUtils.isEmpty(message.getUid())) {

				// Own messages use the right-hand layout, others the left-hand one
				if (message.getUid().equals(
						MyApplication.prefs.getString("uid"))) {
					// In the own-message case the content goes into ownContentView and the avatar
					// into ownAvatarView.
					holder.contentLayout.setVisibility(View.GONE);
					// The layout not used is hidden, because a recycled view may have been shown
					// in the other mode.
					holder.ownLayout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(message.getContent()))
						holder.ownContentView.setText(message.getContent());
					if (!TextUtils.isEmpty(message.getUser_head_img_url()))
						MyApplication.imageLoader.displayImage(
								message.getUser_head_img_url(), holder.ownAvatarView,
								imageOptions);
					// timeView is shared by both layouts and hidden when the message has no time,
					// so a recycled row does not show an old timestamp.
					if (!TextUtils.isEmpty(message.getAdd_time())) {
						holder.timeView.setText(message.getAdd_time());
						holder.timeView.setVisibility(View.VISIBLE);
					} else {
						holder.timeView.setVisibility(View.GONE);
					}
				} else {
					holder.contentLayout.setVisibility(View.VISIBLE);
					holder.ownLayout.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(message.getContent())) {
						holder.contentView.setText(message.getContent());
					}
					if (!TextUtils.isEmpty(message.getUser_head_img_url()))
						MyApplication.imageLoader.displayImage(
								message.getUser_head_img_url(), holder.avatarView,
								imageOptions);
					if (!TextUtils.isEmpty(message.getAdd_time())) {
						holder.timeView.setText(message.getAdd_time());
						holder.timeView.setVisibility(View.VISIBLE);
					} else {
						holder.timeView.setVisibility(View.GONE);
					}
				}

			}

		}

		return convertView;
	}

}
