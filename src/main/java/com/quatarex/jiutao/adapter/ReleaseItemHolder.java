package com.quatarex.jiutao.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatarex.jiutao.utils.imageview.CircularImageView;

/**
 * View fields for a release row. It keeps the MessageAdapter it was created with.
 */
public final class ReleaseItemHolder {
    
    CircularImageView avatarView;
    TextView nicknameView;
    CircularImageView markView;
    TextView timeView;
    TextView priceView;
    RelativeLayout contentLayout;
    RelativeLayout tagLayout;
    final MessageAdapter adapter;
    
    public ReleaseItemHolder(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }
}
