/*
 * Binds a list of ReleaseInfo records to list_item_release rows shown in an expired state. getView
 * inflates a row once and caches its views in an ExpiredReleaseItemHolder stored as the row's tag.
 * It then fills in the text, the prices, up to nine photos parsed from JSON image lists, and the
 * counts. It also wires click listeners that carry the record id and list position. The photo
 * lists go through one shared Gson instance with TypeToken subclasses. showConfirmDialog builds a
 * blue confirm dialog, and setReleaseList swaps the backing data.
 */
package com.quatarex.jiutao.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.model.SmallImageUrl;
import com.quatarex.jiutao.utils.ImagePreviewClickListener;

import java.util.ArrayList;
import java.util.List;

public class ExpiredReleaseAdapter extends BaseAdapter {

    /**
     * Backing data for getCount, getItem and getView; positions index straight into it, so it must
     * not be null.
     */
    List<ReleaseInfo> releaseList;
    /**
     * Kept for showConfirmDialog, since an AlertDialog.Builder needs an activity context rather
     * than the application context the inflater uses.
     */
    Activity activity;
    private LayoutInflater inflater;
    /**
     * One Gson instance reused for every row's image-list parsing.
     */
    private Gson gson = new Gson();
    private DisplayImageOptions imageOptions;
    
    public ExpiredReleaseAdapter(Activity activity, List<ReleaseInfo> releaseList) {
        this.releaseList = releaseList;
        this.inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
        // Shared by all photo slots: no placeholder while loading, default_avatar for an empty URI
        // or a failed load, cached in memory and on disk, and rotated by EXIF data.
        this.imageOptions =  new DisplayImageOptions.Builder().showImageOnLoading((Drawable)null).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        this.activity = activity;
    }
    
    /**
     * Swaps the backing list and returns the same list; it does not notify the ListView, so the
     * caller has to call notifyDataSetChanged for rows to redraw.
     */
    public List<ReleaseInfo> setReleaseList(List<ReleaseInfo> releaseList) {
        this.releaseList = releaseList; return releaseList;
    }
    
    /**
     * Indents the message with seven leading spaces and colors all of it blue. With
     * EXCLUSIVE_INCLUSIVE, text appended at the end would also be blue. Confirm passes the id and
     * position to ExpiredDeleteConfirmListener, and cancel uses DialogDismissListener.
     */
    protected void showConfirmDialog(String message, String releaseInfoId, int position) {
        String testStr = "       " + message;
        
        SpannableStringBuilder ssb = new SpannableStringBuilder(testStr);
        ForegroundColorSpan  colorSpan = new ForegroundColorSpan(Color.BLUE);
        ssb.setSpan(colorSpan, 0, testStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        new AlertDialog.Builder(activity).setMessage(ssb).setPositiveButton("确定", new ExpiredDeleteConfirmListener(ExpiredReleaseAdapter.this, releaseInfoId, position))
        .setNegativeButton("取消", new DialogDismissListener(ExpiredReleaseAdapter.this)).create().show();
    }
    
    @Override
    public int getCount() {
    	return releaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return releaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpiredReleaseItemHolder holder = null;
        // A null convertView means a new row: inflate it and look up every child view once.
        // Otherwise the holder cached in the tag is reused, and its views still show the previous
        // row until rebound below.
        if (convertView == null) {
            holder = new ExpiredReleaseItemHolder(this);
            // Inflating with a null parent means the layout root's layout_ attributes from the XML
            // are not applied.
            convertView = inflater.inflate(R.layout.list_item_release, null);
            
            holder.contentView = (TextView) convertView.findViewById(R.id.home_release_content);
            holder.priceView = (TextView) convertView.findViewById(R.id.home_price);
            holder.payPriceView = (TextView) convertView.findViewById(R.id.home_oldprice);
            
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.imageView4 = (ImageView) convertView.findViewById(R.id.image4);
            holder.imageView5 = (ImageView) convertView.findViewById(R.id.image5);
            holder.imageView6 = (ImageView) convertView.findViewById(R.id.image6);
            holder.imageView7 = (ImageView) convertView.findViewById(R.id.image7);
            holder.imageView8 = (ImageView) convertView.findViewById(R.id.image8);
            holder.imageView9 = (ImageView) convertView.findViewById(R.id.image9);
            holder.markView = (ImageView) convertView.findViewById(R.id.sold_list_loseimage);
            
            holder.actionContainer = (LinearLayout) convertView.findViewById(R.id.online_layout);
            
            holder.republishContainer = (LinearLayout) convertView.findViewById(R.id.home_city);
            holder.deleteContainer = (LinearLayout) convertView.findViewById(R.id.home_delete);
            holder.collectCountView = (TextView) convertView.findViewById(R.id.home_collection);

            holder.browseCountView = (TextView) convertView.findViewById(R.id.home_browse);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.home_comment);

            holder.statusView = (TextView) convertView.findViewById(R.id.home_timeover);
            holder.republishView = (TextView) convertView.findViewById(R.id.expried_text);

            // The nine slots are kept in display order so index i of a parsed image list maps to
            // slot i; the binding loops rely on exactly nine entries here.
            holder.imageViews = new ArrayList<ImageView>();
            holder.imageViews.add(holder.imageView1);
            holder.imageViews.add(holder.imageView2);
            holder.imageViews.add(holder.imageView3);
            holder.imageViews.add(holder.imageView4);
            holder.imageViews.add(holder.imageView5);
            holder.imageViews.add(holder.imageView6);
            holder.imageViews.add(holder.imageView7);
            holder.imageViews.add(holder.imageView8);
            holder.imageViews.add(holder.imageView9);
            // Stored so later calls with this convertView fetch the holder through getTag instead
            // of repeating the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ExpiredReleaseItemHolder) convertView.getTag();
        }
        
        ReleaseInfo releaseInfo = releaseList.get(position);
        // A record with an empty id skips all binding, and the view is returned as inflated or as
        // last bound.
        if (!TextUtils.isEmpty(releaseInfo.getId())) {
            // Empty content leaves the text view unchanged rather than clearing it.
            if (!TextUtils.isEmpty(releaseInfo.getContent())) {
                holder.contentView.setText(releaseInfo.getContent());
            }
            
            if (!TextUtils.isEmpty(releaseInfo.getReal_price())) {
                // For example a real price of "80" shows as ￥80; pay type "4" may overwrite this
                // text further down.
                holder.priceView.setText("￥" + releaseInfo.getReal_price());
            }
            // The strikethrough spans the full string, currency symbol included, e.g. ￥120. An
            // empty pay price clears the view so a recycled row shows no old value.
            if (!TextUtils.isEmpty(releaseInfo.getPay_price())) {
                String retailPrice = "￥" + releaseInfo.getPay_price();
                SpannableString ss2 = new SpannableString(retailPrice);
                ss2.setSpan(new StrikethroughSpan(), 0, retailPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.payPriceView.setText(ss2);
            } else {
                holder.payPriceView.setText("");
            }
            
            
            // A literal "[]" hides every slot the same way as an empty string.
            if (!TextUtils.isEmpty(releaseInfo.getImage_url()) && !releaseInfo.getImage_url().toString().equals("[]")) {
                // Both lists start empty, so a failed parse leaves zero images instead of null,
                // and the loops below then hide every slot.
                List<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
                List<SmallImageUrl> smallImageUrlList = new ArrayList<SmallImageUrl>();
                // Each backslash is doubled here, then every backslash is removed right before
                // parsing, so Gson receives text with no backslashes at all:
                // [{\"imgurl\":\"/a.jpg\"}] becomes [{"imgurl":"/a.jpg"}].
                String image_url = releaseInfo.getImage_url().replaceAll("\\\\", "\\\\\\\\");
                // With a thumbnail list present, both lists are parsed and thumbnails fill the
                // slots; without one, only the full-size list is parsed and shown directly.
                if (!TextUtils.isEmpty(releaseInfo.getSmall_image())) {
                    String small_image = releaseInfo.getSmall_image().replaceAll("\\\\", "\\\\\\\\");
                    // The two parses share one try. If the first throws, both lists stay empty; if
                    // only the thumbnail parse throws, the full-size list is kept and each slot
                    // falls back to its full-size URL.
                    try {
                        imageUrlList = gson.fromJson(image_url.replace("\\", ""), new ExpiredImageUrlTypeToken(this).getType());
                        smallImageUrlList = gson.fromJson(small_image.replace("\\", ""), new ExpiredSmallImageUrlTypeToken(this).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The loop runs over the full-size list, so thumbnails beyond its length are
                    // ignored, and that list may hold at most nine entries since imageViews has
                    // nine slots.
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        // The small URL goes into the slot (the full-size one where the small list
                        // has no entry i) while the preview click gets the full-size list, paired
                        // by index.
                        MyApplication.imageLoader.displayImage("http://server.example" + (i < smallImageUrlList.size() ? smallImageUrlList.get(i).getImgurl() : imageUrlList.get(i).getImgurl()), holder.imageViews.get(i), imageOptions);
                        // Slots are made visible again because a recycled row may have hidden
                        // them.
                        holder.imageViews.get(i).setVisibility(View.VISIBLE);
                        // A new listener per bind ties the slot to this row's list and index i,
                        // replacing any listener from a previously shown row.
                        holder.imageViews.get(i).setOnClickListener(new ImagePreviewClickListener(imageUrlList, MyApplication.getInstance(), i));
                    }
                    // Hides the remaining slots; with three images, slots 3 through 8 are hidden.
                    for (int i = imageUrlList.size(); i < 9; i++) {
                        holder.imageViews.get(i).setVisibility(View.GONE);
                    }
                } else {
                    try {
                        // Same cleanup and parse for a listing without thumbnails;
                        // ExpiredImageUrlListTypeToken gives the same List<ImageUrl> type.
                        imageUrlList = gson.fromJson(image_url.replace("\\", ""), new ExpiredImageUrlListTypeToken(this).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        // Here each slot loads its full-size path after the server prefix.
                        MyApplication.imageLoader.displayImage("http://server.example" + imageUrlList.get(i).getImgurl(), holder.imageViews.get(i), imageOptions);
                        holder.imageViews.get(i).setVisibility(View.VISIBLE);
                        holder.imageViews.get(i).setOnClickListener(new ImagePreviewClickListener(imageUrlList, MyApplication.getInstance(), i));
                    }
                    for (int i = imageUrlList.size(); i < 9; i++) {
                        holder.imageViews.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                // A recycled row must not keep the photos of the row it showed before.
                for (int i = 0; i < 9; i++) {
                    holder.imageViews.get(i).setVisibility(View.GONE);
                }
            }
            
            // This runs after the real price was set above. "1" or no type shows both prices and
            // "2" and "3" hide both. "4" replaces priceView's text with the current price, or hides
            // both prices when there is none.
            if (!TextUtils.isEmpty(releaseInfo.getPay_type())) {
                // The checks are separate ifs on values that exclude each other, so at most one
                // runs. A value other than 1 to 4 changes no visibility, and the row keeps what it
                // showed before.
                if (releaseInfo.getPay_type().equals("1")) {
                    //产品价格
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.payPriceView.setVisibility(View.VISIBLE);
                } 
                if (releaseInfo.getPay_type().equals("2")) {
                    holder.priceView.setVisibility(View.GONE);
                    holder.payPriceView.setVisibility(View.GONE);
                } 
                if (releaseInfo.getPay_type().equals("3")) {
                    holder.priceView.setVisibility(View.GONE);
                    holder.payPriceView.setVisibility(View.GONE);
                } 
                if (releaseInfo.getPay_type().equals("4")) {
                    //当前竞拍价格
                    if (!TextUtils.isEmpty(releaseInfo.getCurrent_price())) {
                        // Example: real price "80" and current price "95" end as ￥95 in priceView,
                        // with the struck-through pay price hidden.
                        holder.priceView.setText("￥" + releaseInfo.getCurrent_price());
                        holder.priceView.setVisibility(View.VISIBLE);
                        holder.payPriceView.setVisibility(View.GONE);
                    } else {
                        holder.priceView.setVisibility(View.GONE);
                        holder.payPriceView.setVisibility(View.GONE);
                    }
                    // Only pay type "4" opens the bid detail; every other value, including 1 to 3
                    // and unknown ones, reaches PersonDetailNavListener in the else below.
                    holder.actionContainer.setOnClickListener(new BidDetailNavListener(this, releaseInfo.getId()));
                } else {
                    holder.actionContainer.setOnClickListener(new PersonDetailNavListener(this, releaseInfo.getId()));
                }
            } else {
                // Without a pay type both prices show, as on a new row.
                holder.priceView.setVisibility(View.VISIBLE);
                holder.payPriceView.setVisibility(View.VISIBLE);
                holder.actionContainer.setOnClickListener(new PersonDetailNavListener(this, releaseInfo.getId()));
            }
            
            // Each count gets a fixed suffix, e.g. "12 浏览"; an empty value leaves the previous
            // text in place.
            if (!TextUtils.isEmpty(releaseInfo.getBrowse())) {
                holder.browseCountView.setText(releaseInfo.getBrowse() + " 浏览");
            }
            if (!TextUtils.isEmpty(releaseInfo.getPoint_like())) {
                holder.collectCountView.setText(releaseInfo.getPoint_like() + " 收藏");
            }
            if (!TextUtils.isEmpty(releaseInfo.getComment_total())) {
                holder.commentCountView.setText(releaseInfo.getComment_total() + " 留言");
            }
            // Listeners are rebuilt on every bind so a recycled row's clicks carry this record and
            // position, not those of the row it showed before.
            holder.republishContainer.setOnClickListener(new RepublishClickListener(this, releaseInfo, position));
            holder.deleteContainer.setOnClickListener(new DeleteClickListener(this, releaseInfo.getId(), position));
            
            // 过期状态
            holder.markView.setVisibility(View.VISIBLE);
            // These lines run for every bound record: the expired mark shows, the republish
            // container and its label are hidden, and the status line reads 商品已失效 in gray.
            holder.republishContainer.setVisibility(View.GONE);
            holder.republishView.setText("重新发布");
            holder.republishView.setVisibility(View.GONE);
            holder.statusView.setText("商品已失效");
            holder.statusView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_gray));
        }
        return convertView;
    }
}
