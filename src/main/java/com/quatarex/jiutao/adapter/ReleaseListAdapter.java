/*
 * Binds a list of ReleaseInfo records to home_list_item rows. Each row shows the poster's avatar,
 * name and time, the content, prices chosen by pay type, up to nine photos parsed from JSON image
 * lists, the address and distance, and the like and comment counts. getView inflates each row
 * once, caches its views in a ListItemHolder kept in the row's tag, and rebinds from the record on
 * each call. Click listeners are rebuilt per bind: the main area goes to a bidding or a detail
 * listener, the like area to UncollectClickListener and the share area to
 * ReleaseShareClickListener. Photo lists go through one Gson instance with TypeToken subclasses.
 */
package com.quatarex.jiutao.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.quatarex.jiutao.utils.ReleaseShareClickListener;
import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class ReleaseListAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Backing data; positions index straight into it, so it must not be null.
     */
    List<ReleaseInfo> releaseList;
    private LayoutInflater inflater;
    private Gson gson = new Gson();
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions avatarOptions;
    
    public ReleaseListAdapter(Activity activity, List<ReleaseInfo> releaseList) {
        this.releaseList = releaseList;
        this.activity = activity;
        this.inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
        // Photos show nothing while loading and default_img for an empty URI or a failed load.
        // They are cached in memory and on disk and rotated by EXIF data.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable)null).showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        // Built with the same settings as imageOptions, so avatars also fall back to default_img.
        this.avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable)null).showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }
    
    /**
     * Replaces the backing list and returns it; the ListView redraws only after
     * notifyDataSetChanged.
     */
    public List<ReleaseInfo> setReleaseList(List<ReleaseInfo> releaseList) {
        this.releaseList = releaseList; return releaseList;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = null;
        // A null convertView means a new row whose child views are looked up once. A non-null one
        // is a recycled row whose views still show the last record until rebound below.
        if (convertView == null) {
            holder = new ListItemHolder(this);
            // A null parent means the layout root's layout_ attributes are not applied.
            convertView = inflater.inflate(R.layout.home_list_item, null);
            holder.avatarView = (CircularImageView) convertView.findViewById(R.id.home_header_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.home_username);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.home_release_time);

            holder.contentView = (TextView) convertView.findViewById(R.id.home_release_content);
            holder.priceView = (TextView) convertView.findViewById(R.id.home_price);
            holder.payPriceView = (TextView) convertView.findViewById(R.id.home_oldprice);
            holder.payTypeView = (TextView) convertView.findViewById(R.id.home_pay_type);
            
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.imageView4 = (ImageView) convertView.findViewById(R.id.image4);
            holder.imageView5 = (ImageView) convertView.findViewById(R.id.image5);
            holder.imageView6 = (ImageView) convertView.findViewById(R.id.image6);
            holder.imageView7 = (ImageView) convertView.findViewById(R.id.image7);
            holder.imageView8 = (ImageView) convertView.findViewById(R.id.image8);
            holder.imageView9 = (ImageView) convertView.findViewById(R.id.image9);
            
            holder.likeIconView = (ImageView) convertView.findViewById(R.id.main_praise_img);
            
            holder.labelView = (TextView) convertView.findViewById(R.id.home_city);
            holder.footerView2 = (TextView) convertView.findViewById(R.id.distance);
            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.home_praiselayout);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.main_praise_num);
            holder.footerView1 = (TextView) convertView.findViewById(R.id.main_comment_num);
            holder.actionContainer1 = (LinearLayout) convertView.findViewById(R.id.release_layout);
            holder.actionContainer2 = (LinearLayout) convertView.findViewById(R.id.home_share_layout);
            // The slots are listed in display order so index i of a parsed image list lands in
            // slot i; the loops below assume nine entries.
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
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        
        ReleaseInfo releaseInfo = releaseList.get(position);
        // A record with an empty id skips all binding, and the view returns as inflated or as last
        // bound.
        if (!TextUtils.isEmpty(releaseInfo.getId())) {
            if (!TextUtils.isEmpty(releaseInfo.getImg_url())) {
                // The avatar URL is used as given, without the server prefix, and only when
                // present.
                MyApplication.imageLoader.displayImage(releaseInfo.getImg_url(), holder.avatarView, avatarOptions);
            }
            if (!TextUtils.isEmpty(releaseInfo.getNickname())) {
                holder.titleView.setText(releaseInfo.getNickname());
            }
            if (!TextUtils.isEmpty(releaseInfo.getC_add_time())) {
                holder.subtitleView.setText(releaseInfo.getC_add_time());
            }
            if (!TextUtils.isEmpty(releaseInfo.getContent())) {
                holder.contentView.setText(releaseInfo.getContent());
            }
            if (!TextUtils.isEmpty(releaseInfo.getReal_price())) {
                holder.priceView.setText("￥" + releaseInfo.getReal_price());
            }
            // A distance "1.2km" shows as 距离 1.2km; an empty one clears the text so a recycled row
            // shows none.
            if (!TextUtils.isEmpty(releaseInfo.getDistance())) {
                holder.footerView2.setText("距离 " + releaseInfo.getDistance());
            } else {
                holder.footerView2.setText("");
            }
            // Pay type picks the label and which prices show. "1" or no type shows both prices,
            // "2" and "3" hide both, and "4" shows only the current price. Any other value leaves
            // visibility as the reused row had it.
            if (!TextUtils.isEmpty(releaseInfo.getPay_type())) {
                // The checks are separate ifs; since the values exclude each other, at most one
                // matches, and an unknown type also leaves payTypeView's label from the reused
                // row.
                if (releaseInfo.getPay_type().equals("1")) {
                    holder.payTypeView.setText("想卖");
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.payPriceView.setVisibility(View.VISIBLE);
                }
                if (releaseInfo.getPay_type().equals("2")) {
                    holder.payTypeView.setText("交换");
                    holder.priceView.setVisibility(View.GONE);
                    holder.payPriceView.setVisibility(View.GONE);
                }
                if (releaseInfo.getPay_type().equals("3")) {
                    holder.payTypeView.setText("免费赠送");
                    holder.priceView.setVisibility(View.GONE);
                    holder.payPriceView.setVisibility(View.GONE);
                }
                // For "4", priceView first holds the real price set above, and a non-empty current
                // price replaces it. So real "100" with current "120" shows ￥120, and with no
                // current price ￥100 stays.
                if (releaseInfo.getPay_type().equals("4")) {
                    holder.payTypeView.setText("竞拍");
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.payPriceView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(releaseInfo.getCurrent_price())) {
                        holder.priceView.setText("￥" + releaseInfo.getCurrent_price());
                    }
                    // Only type "4" goes to the bidding listener. The else belongs to this last
                    // if, so types 1 to 3 and unknown ones get PersonDetailLinkListener.
                    holder.actionContainer1.setOnClickListener(new PersonBiddingClickListener(this, releaseInfo.getId()));
                } else {
                    holder.actionContainer1.setOnClickListener(new PersonDetailLinkListener(this, releaseInfo.getId()));
                }
            } else {
                // No pay type: no label and both prices, as on a new row.
                holder.payTypeView.setText("");
                holder.priceView.setVisibility(View.VISIBLE);
                holder.payPriceView.setVisibility(View.VISIBLE);
                holder.actionContainer1.setOnClickListener(new PersonDetailLinkListener(this, releaseInfo.getId()));
            }
            
            // The struck-through pay price is set after the visibility choice, so it is written
            // even when the view is hidden; an empty value clears it.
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
                // Both lists start empty so a failed parse shows no photos instead of leaving
                // null.
                List<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
                List<SmallImageUrl> smallImageUrlList = new ArrayList<SmallImageUrl>();
                // Each backslash is doubled and then all backslashes are stripped before parsing,
                // so Gson sees the text without any backslash: [{\"imgurl\":\"/a.jpg\"}] becomes
                // [{"imgurl":"/a.jpg"}].
                String image_url = releaseInfo.getImage_url().replaceAll("\\\\", "\\\\\\\\");
                // With a thumbnail list present, both lists are parsed and thumbnails are shown;
                // otherwise only the full-size list is parsed and its paths are shown.
                if (!TextUtils.isEmpty(releaseInfo.getSmall_image())) {
                    String small_image = releaseInfo.getSmall_image().replaceAll("\\\\", "\\\\\\\\");
                    // One try covers both parses. If the first throws, neither list is filled; if
                    // only the second throws, the slots fall back to full-size paths.
                    try {
                        imageUrlList = gson.fromJson(image_url.replace("\\", ""), new ImageUrlListSourceToken(this).getType());
                        smallImageUrlList = gson.fromJson(small_image.replace("\\", ""), new ReleaseListSmallImageUrlListToken(this).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Iterates the full-size list, which must hold at most nine entries to fit
                    // imageViews; extra thumbnails are ignored.
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        // Image paths get the server host prefixed before loading. A slot without
                        // a thumbnail loads its full-size image.
                        MyApplication.imageLoader.displayImage("http://server.example" + (i < smallImageUrlList.size() ? smallImageUrlList.get(i).getImgurl() : imageUrlList.get(i).getImgurl()), holder.imageViews.get(i), imageOptions);
                        // Made visible again because a recycled row may have hidden this slot.
                        holder.imageViews.get(i).setVisibility(View.VISIBLE);
                        // Each preview listener gets the whole full-size list and the slot index
                        // i, even when the slot itself shows a thumbnail.
                        holder.imageViews.get(i).setOnClickListener(new ImagePreviewClickListener(imageUrlList, MyApplication.getInstance(), i));
                    }
                    // With four images, slots 4 through 8 are hidden; with nine, none are.
                    for (int i = imageUrlList.size(); i < 9; i++) {
                        holder.imageViews.get(i).setVisibility(View.GONE);
                    }
                } else {
                    try {
                        // Same cleanup and parse for a listing without thumbnails, through
                        // ReleaseListImageUrlListToken.
                        imageUrlList = gson.fromJson(image_url.replace("\\", ""), new ReleaseListImageUrlListToken(this).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < imageUrlList.size(); i++) {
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
            
            
            // An empty address clears the label so a recycled row shows none.
            if (!TextUtils.isEmpty(releaseInfo.getAddress())) {
                holder.labelView.setText(releaseInfo.getAddress());
            } else {
                holder.labelView.setText("");
            }
            
            // A non-empty like count sets the number and swaps in the btn_liked icon; an empty one
            // touches neither, so both stay as last shown.
            if (!TextUtils.isEmpty(releaseInfo.getPoint_like())) {
                holder.likeCountView.setText(releaseInfo.getPoint_like());
                holder.likeIconView.setImageResource(R.drawable.btn_liked);
            }
            // An empty comment total leaves footerView1 as it was.
            if (!TextUtils.isEmpty(releaseInfo.getComment_total())) {
                holder.footerView1.setText(releaseInfo.getComment_total());
            }
            
            // Rebuilt on each bind with this row's record, its like count and icon views, and its
            // position.
            holder.likeLayout.setOnClickListener(new UncollectClickListener(this, releaseInfo, holder.likeCountView, holder.likeIconView, position));

            // The share listener is given the whole record.
            holder.actionContainer2.setOnClickListener(new ReleaseShareClickListener(releaseInfo));
        }
        return convertView;
    }
}
