/*
 * Binds a list of MessageInfo records to message_list_item rows: a circular avatar, nickname,
 * time, content, an optional picture and an unread dot. getView inflates each row once, keeps its
 * views in a MessageItemHolder stored as the row's tag, and rebinds them from the record at that
 * position on every call. Avatars load from their URL as given and pictures with the server
 * prefix, each with its own fallback drawable.
 */
package com.quatarex.jiutao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.MessageInfo;
import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private List<MessageInfo> messageList;
    private LayoutInflater inflater;
    private Gson gson = new Gson();
    /**
     * Picture slots fall back to default_img for an empty URI or a failed load.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable)null).showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    /**
     * Avatars use the same cache settings but fall back to default_avatar.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable)null).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    
    public MessageListAdapter(Context context, List<MessageInfo> messageList) {
        this.messageList = messageList;
        this.inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
    }
    
    /**
     * Replaces the backing list and returns it; rows redraw only after the caller calls
     * notifyDataSetChanged.
     */
    public List<MessageInfo> setMessageList(List<MessageInfo> messageList) {
        this.messageList = messageList; return messageList;
    }
    
    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list replacement.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItemHolder holder = null;
        // Child views are looked up once per inflated row; later calls reuse the holder from the
        // tag.
        if (convertView == null) {
            holder = new MessageItemHolder(this);
            convertView = inflater.inflate(R.layout.message_list_item, null);
            
            holder.contentView = (TextView) convertView.findViewById(R.id.comment);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.username);
            holder.timeView = (TextView) convertView.findViewById(R.id.release_time);
            holder.avatarView = (CircularImageView) convertView.findViewById(R.id.header_image);
            holder.picView = (ImageView) convertView.findViewById(R.id.food_image);
            holder.unreadView = (ImageView) convertView.findViewById(R.id.red_point);

            convertView.setTag(holder);
        } else {
            holder = (MessageItemHolder) convertView.getTag();
        }
        
        MessageInfo messageInfo = messageList.get(position);
        // A null entry leaves the row as inflated or as last bound.
        if (messageInfo != null) {
            // The avatar loads only when a URL is present, and that URL is used without the server
            // prefix; otherwise the avatar view keeps its previous image.
            if (!TextUtils.isEmpty(messageInfo.getUser_head_img_url())) {
                MyApplication.imageLoader.displayImage(messageInfo.getUser_head_img_url(), holder.avatarView, avatarOptions);
            }
            if (!TextUtils.isEmpty(messageInfo.getContent())) {
                holder.contentView.setText(messageInfo.getContent());;
            }
            if (!TextUtils.isEmpty(messageInfo.getAdd_time())) {
                holder.timeView.setText(messageInfo.getAdd_time());
            }
            if (!TextUtils.isEmpty(messageInfo.getUser_nickname())) {
                holder.nicknameView.setText(messageInfo.getUser_nickname());
            }
            if (!TextUtils.isEmpty(messageInfo.getPayImgUrl())) {
                // The picture path is appended to the server prefix before loading.
                MyApplication.imageLoader.displayImage("http://server.example" + messageInfo.getPayImgUrl(), holder.picView, imageOptions);
            } else {
                // Without a picture the placeholder shows, not the picture of the row's last message.
                MyApplication.imageLoader.displayImage(null, holder.picView, imageOptions);
            }
            // "1" shows the unread dot and "2" hides it; an empty or other value leaves the dot as
            // the recycled row had it.
            if (!TextUtils.isEmpty(messageInfo.getIs_read())) {
                if (messageInfo.getIs_read().equals("1")) {
                    holder.unreadView.setVisibility(View.VISIBLE);
                }
                if (messageInfo.getIs_read().equals("2")) {
                    holder.unreadView.setVisibility(View.GONE);
                }
            } 
        }
        return convertView;
    }
}
