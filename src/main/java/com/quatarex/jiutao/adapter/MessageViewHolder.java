/*
 * Holds paired view slots, a plain and an own-prefixed avatar, content and layout. They stay null
 * until the adapter assigns them; only the adapter reference is set at construction.
 */
package com.quatarex.jiutao.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatarex.jiutao.utils.imageview.CircularImageView;

/**
 * View fields for one message of a conversation. It keeps the MessageAdapter it was created with.
 */
public final class MessageViewHolder {
    
    CircularImageView avatarView;
    TextView timeView;
    CircularImageView ownAvatarView;
    TextView contentView;
    TextView ownContentView;
    RelativeLayout contentLayout;
    RelativeLayout ownLayout;
    final MessageAdapter adapter;
    
    public MessageViewHolder(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }
}
