/*
 * Shows a user's releases as list rows, each with text, prices chosen by pay type, up to nine
 * images and counts, plus detail, take-down and delete actions. getView inflates a row once, keeps
 * its views in a ReleaseViewHolder tag, and rebinds recycled rows from the ReleaseInfo at the same
 * position. Deleting runs through showDeleteConfirm, ConfirmDeleteListener, PayDeleteTask and
 * AdapterDeleteCallback, which removes the row from items and calls notifyDataSetChanged itself.
 * setItems only swaps the list, so a redraw after it needs notifyDataSetChanged.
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

public class ReleaseAdapter extends BaseAdapter
{
  /**
   * Owns the confirmation dialog and is the context AdapterDeleteCallback uses for its "myrefresh"
   * broadcast.
   */
  Activity activity;
  /**
   * Package-private so the delete callback can remove a row in place. It is the list object passed
   * in, not a copy.
   */
  List<ReleaseInfo> items;
  private LayoutInflater inflater;
  private Gson gson = new Gson();
  /**
   * Built once and shared by every displayImage call in getView.
   */
  private DisplayImageOptions imageOptions;

  public ReleaseAdapter(Activity activity, List<ReleaseInfo> items)
  {
    this.items = items;
    this.activity = activity;
    this.inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
    // Nothing is shown while loading, and default_img replaces an empty or failing URI. Loaded
    // images are cached in memory and on disk, with EXIF orientation applied.
    this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null).showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
  }

  /**
   * Replaces the list reference without redrawing and returns the same list; later deletions act
   * on the new list.
   */
  public List<ReleaseInfo> setItems(List<ReleaseInfo> items)
  {
    this.items = items;
    return items;
  }

  /**
   * Only the positive button deletes. AdapterDeleteCallback later finds the row by id, so the
   * position is just passed along.
   */
  protected void showDeleteConfirm(String content, String id, int position)
  {
    // The seven leading spaces indent the message, and the blue span below includes them.
    String str = "       " + content;
    SpannableStringBuilder builder = new SpannableStringBuilder(str);
    // Opaque blue, covering the whole message.
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
    builder.setSpan(colorSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    new AlertDialog.Builder(this.activity).setMessage(builder).setPositiveButton("确定", new ConfirmDeleteListener(this, id, position)).setNegativeButton("取消", new CancelDeleteListener(this)).create().show();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The position serves as the id, so ids shift when a row above is deleted.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {

    ReleaseViewHolder vh;
    View itemView;
    Object priceText;
    // A fresh row is inflated and its views are looked up once; a recycled row takes them from its
    // tag.
    if (convertView == null)
    {
      vh = new ReleaseViewHolder(this);
      itemView = this.inflater.inflate(R.layout.list_item_release, null);
      vh.content = ((TextView)itemView.findViewById(R.id.home_release_content));
      vh.price = ((TextView)itemView.findViewById(R.id.home_price));
      vh.oldPrice = ((TextView)itemView.findViewById(R.id.home_oldprice));
      vh.image1 = ((ImageView)itemView.findViewById(R.id.image1));
      vh.image2 = ((ImageView)itemView.findViewById(R.id.image2));
      vh.image3 = ((ImageView)itemView.findViewById(R.id.image3));
      vh.image4 = ((ImageView)itemView.findViewById(R.id.image4));
      vh.image5 = ((ImageView)itemView.findViewById(R.id.image5));
      vh.image6 = ((ImageView)itemView.findViewById(R.id.image6));
      vh.image7 = ((ImageView)itemView.findViewById(R.id.image7));
      vh.image8 = ((ImageView)itemView.findViewById(R.id.image8));
      vh.image9 = ((ImageView)itemView.findViewById(R.id.image9));
      vh.detailLayout = ((LinearLayout)itemView.findViewById(R.id.online_layout));
      vh.takeDownLayout = ((LinearLayout)itemView.findViewById(R.id.home_city));
      vh.deleteLayout = ((LinearLayout)itemView.findViewById(R.id.home_delete));
      vh.favoriteCount = ((TextView)itemView.findViewById(R.id.home_collection));
      vh.viewCount = ((TextView)itemView.findViewById(R.id.home_browse));
      vh.commentCount = ((TextView)itemView.findViewById(R.id.home_comment));
      vh.failTime = ((TextView)itemView.findViewById(R.id.home_timeover));
      // Kept in order so the image loops below can address slot i directly. They assume exactly
      // nine entries.
      vh.imageViews = new ArrayList<>();
      vh.imageViews.add(vh.image1);
      vh.imageViews.add(vh.image2);
      vh.imageViews.add(vh.image3);
      vh.imageViews.add(vh.image4);
      vh.imageViews.add(vh.image5);
      vh.imageViews.add(vh.image6);
      vh.imageViews.add(vh.image7);
      vh.imageViews.add(vh.image8);
      vh.imageViews.add(vh.image9);
      itemView.setTag(vh);
    } else {
        vh = (ReleaseViewHolder)convertView.getTag();
        itemView = convertView;
    }
    final ReleaseInfo release = this.items.get(position);
    // With an empty id nothing is rebound and no listeners are set. A fresh row shows the layout
    // defaults, and a recycled one keeps the previous row's content and actions.
    if (!TextUtils.isEmpty(release.getId())) {
      // Each field is set only when non-empty. An empty field keeps what the recycled view showed
      // before, apart from the pay price, which not every release has.
      if (!TextUtils.isEmpty(release.getContent())) {
        vh.content.setText(release.getContent());
      }
      if (!TextUtils.isEmpty(release.getReal_price())) {
        // E.g. real_price "88" shows "￥88"; pay type 4 may overwrite it with current_price below.
        vh.price.setText("￥" + release.getReal_price());
      }
      if (!TextUtils.isEmpty(release.getFailTime())) {
        vh.failTime.setText(release.getFailTime());
      }
      // The pay price is shown struck through over the full text, e.g. "￥120" spans 0 to 4.
      if (!TextUtils.isEmpty(release.getPay_price())) {
        priceText = "￥" + release.getPay_price();
        SpannableString spannable = new SpannableString((CharSequence)priceText);
        spannable.setSpan(new StrikethroughSpan(), 0, ((String)priceText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.oldPrice.setText(spannable);
      } else {
        vh.oldPrice.setText("");
      }
      // Type 1 or no type shows both prices, types 2 and 3 hide both. Type 4 shows current_price
      // alone, or hides both when it is empty. Other values keep the prices set above.
      if (!TextUtils.isEmpty(release.getPay_type())) {
          if (release.getPay_type().equals("1")) {
            vh.price.setVisibility(View.VISIBLE);
            vh.oldPrice.setVisibility(View.VISIBLE);
          }
          if (release.getPay_type().equals("2")) {
            vh.price.setVisibility(View.GONE);
            vh.oldPrice.setVisibility(View.GONE);
          }
          if (release.getPay_type().equals("3")) {
            vh.price.setVisibility(View.GONE);
            vh.oldPrice.setVisibility(View.GONE);
          }
          if (release.getPay_type().equals("4")) {
              if (!TextUtils.isEmpty(release.getCurrent_price())) {
                vh.price.setText("￥" + release.getCurrent_price());
                vh.price.setVisibility(View.VISIBLE);
                vh.oldPrice.setVisibility(View.GONE);
              } else {
                vh.price.setVisibility(View.GONE);
                vh.oldPrice.setVisibility(View.GONE);
              }
            // Only pay type "4" opens the bidding detail. Any other non-empty type, such as "1" or
            // "7", opens PersonDetail.
            vh.detailLayout.setOnClickListener(new AdapterBidDetailListener(this, release.getId()));
          }
          else
          {
              vh.detailLayout.setOnClickListener(new AdapterPersonDetailListener(this, release.getId()));
          }
      } else{
          // Having no pay type behaves like type 1, for both the prices and the detail click.
          vh.price.setVisibility(View.VISIBLE);
          vh.oldPrice.setVisibility(View.VISIBLE);
          vh.detailLayout.setOnClickListener(new AdapterPersonDetailListener(this, release.getId()));
      }

      // Every image view starts hidden, so a recycled row keeps none of the photos of the row it
      // showed before; an empty JSON array "[]" leaves them all hidden.
      for (int j = 0; j < 9; j++) {
        (vh.imageViews.get(j)).setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(release.getImage_url())) {
        if (!release.getImage_url().toString().equals("[]")) {
          String str1 = "";
          List imageUrlList = new ArrayList<>();
          List smallImgUrlList = new ArrayList<>();
          // the image lists come as JSON text with escaped backslashes; strip them before parsing
          str1 = release.getImage_url().replaceAll("\\\\", "\\\\\\\\");
          // With a thumbnail list, both strings are cleaned and parsed. Without one, only the
          // full-size list is parsed, further down.
          if (!TextUtils.isEmpty(release.getSmall_image())) {
            String str3 = release.getSmall_image().replaceAll("\\\\", "\\\\\\\\");
            // The replaceAll doubles each backslash and the replace then drops all of them, so
            // escaped JSON such as [{\"imgurl\":\"a\"}] becomes [{"imgurl":"a"}]. Any backslash
            // inside a path is lost too.
            String str4 = str1.replace("\\", "");
            str3 = str3.replace("\\", "");
            // A parse error is printed and leaves that list empty. If only the thumbnail parse
            // fails, the row falls back to full-size images.
            try {
              imageUrlList = gson.fromJson(str4, new ImageUrlListToken(this).getType());
              smallImgUrlList = gson.fromJson(str3, new SmallImageUrlListToken(this).getType());
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Needs at most nine images. The thumbnail fills the grid cell (the full-size image
            // where the thumbnail list has no entry i), while a tap previews the full-size list at
            // index i.
            for (int i = 0; i < imageUrlList.size(); i++) {
              // The host prefix is joined to imgurl with no separator, so the stored path supplies
              // any leading slash. E.g. with two full-size images and one thumbnail, slot 0 shows
              // the thumbnail and slot 1 the full-size image.
              MyApplication.imageLoader.displayImage("http://static.example" + (i < smallImgUrlList.size() ? ((SmallImageUrl)smallImgUrlList.get(i)).getImgurl() : ((ImageUrl)imageUrlList.get(i)).getImgurl()), vh.imageViews.get(i), this.imageOptions);
              (vh.imageViews.get(i)).setVisibility(View.VISIBLE);
              (vh.imageViews.get(i)).setOnClickListener(new ImagePreviewClickListener(imageUrlList, MyApplication.getInstance(), i));
            }
            for (int j = imageUrlList.size(); j < 9; j++) {
              (vh.imageViews.get(j)).setVisibility(View.GONE);
            }
          } else {
            // Same backslash removal, then only the full-size list is parsed; a parse error leaves
            // no images.
            String imgstr = str1.replace("\\", "");
            try {
              imageUrlList = gson.fromJson(imgstr, new ImageUrlListFallbackToken(this).getType());
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The same nine-image limit applies, and each slot's preview opens the full-size list
            // at its index.
            for (int i = 0; i < imageUrlList.size(); i++) {
              MyApplication.imageLoader.displayImage("http://static.example" + ((ImageUrl)imageUrlList.get(i)).getImgurl(), vh.imageViews.get(i), this.imageOptions);
              (vh.imageViews.get(i)).setVisibility(View.VISIBLE);
              (vh.imageViews.get(i)).setOnClickListener(new ImagePreviewClickListener(imageUrlList, MyApplication.getInstance(), i));
            }
            for (int j = imageUrlList.size(); j < 9; j++) {
              (vh.imageViews.get(j)).setVisibility(View.GONE);
            }
          }
        }
      }
      // Each count is shown with its label, e.g. browse "12" gives "12 浏览". An empty count keeps
      // the recycled row's text.
      if (!TextUtils.isEmpty(release.getBrowse())) {
        vh.viewCount.setText(release.getBrowse() + " 浏览");
      }
      if (!TextUtils.isEmpty(release.getPoint_like())) {
        vh.favoriteCount.setText(release.getPoint_like() + " 收藏");
      }
      if (!TextUtils.isEmpty(release.getComment_total())) {
        vh.commentCount.setText(release.getComment_total() + " 留言");
      }
      // Both listeners are replaced on every bind, so a recycled row acts on the release it now
      // shows.
      vh.deleteLayout.setOnClickListener(new AdapterDeleteClickListener(this, release.getId(), position));
      // The take-down starts ChangePayStatusTask without confirmation; deleteLayout asks first.
      vh.takeDownLayout.setOnClickListener(new TakeDownClickListener(this, release, position));
    }
    return itemView;
  }
}
