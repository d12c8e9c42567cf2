/*
 * Feeds a list of image URLs to an adapter view on the PersonBiddingDetail screen. Each cell loads
 * its picture through the shared image loader, using the activity's picOptions, and opens a
 * preview on tap. Cells are recycled through an ImageGalleryHolder stored as the view's tag.
 */
package com.quatarex.jiutao.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.utils.ImagePreviewClickListener;

import java.util.List;

class ImageGalleryAdapter extends BaseAdapter {

    final PersonBiddingDetail activity;
    private Context context;
    private LayoutInflater inflater = null;
    private List<ImageUrl> imageUrls;

    public ImageGalleryAdapter(PersonBiddingDetail activity, Context context, List<ImageUrl> imageUrls) {
        this.activity = activity;
        this.context = context;
        this.imageUrls = imageUrls;
        inflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override public int getCount() {
        return imageUrls.size();
    }

    @Override public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override public long getItemId(int position) {
        // The list index serves as the item id.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ImageGalleryHolder holder;
        // A null convertView means there is no recycled cell, so the layout is inflated and its
        // ImageView cached in a new holder. A recycled cell reuses the holder from its tag.
        if (convertView == null) {
            holder = new ImageGalleryHolder(this);
            convertView = inflater.inflate(R.layout.grid_attachment_view, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image_view);
            convertView.setTag(holder);
        } else {
            holder = (ImageGalleryHolder) convertView.getTag();
        }

        // The listener is reset on every call, not only at inflation, because a recycled cell may
        // now show a different position.
        holder.image.setOnClickListener(
                new ImagePreviewClickListener(imageUrls, activity, position));

        // The item's stored imgurl is appended to a fixed host prefix to form the full address.
        MyApplication.imageLoader.displayImage("http://auction.example" + imageUrls.get(position).getImgurl(),
                holder.image, activity.picOptions);
        return convertView;
    }
}
