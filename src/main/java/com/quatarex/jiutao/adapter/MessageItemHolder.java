/*
 * Holds one message row's avatar, nickname, time, content, picture and unread-dot views;
 * MessageListAdapter fills it once per inflated row and stores it as the row's tag.
 */
package com.quatarex.jiutao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.quatarex.jiutao.utils.imageview.CircularImageView;

public final class MessageItemHolder {
    public CircularImageView avatarView;
    public TextView nicknameView;
    public TextView timeView;
    public TextView contentView;
    final MessageListAdapter adapter;
    public ImageView picView;
    public ImageView unreadView;
    
    public MessageItemHolder(MessageListAdapter messageListAdapter) {
        this.adapter = messageListAdapter;
    }
}
