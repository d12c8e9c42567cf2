/*
 * Binds a list of ReleaseInfo records to recycled list rows. Each row shows the author, prices,
 * trade type, up to nine pictures, location, likes, comments and status. The constructor and
 * setReleases both sort the list in place through ReleaseIdComparator, and the row positions
 * handed to the click listeners index that sorted order. getView builds or reuses a NewsViewHolder
 * and rebinds every field from the release. It also attaches new bid, detail, like and share
 * listeners on each bind. Picture lists arrive as JSON strings and are parsed with Gson into
 * ImageUrl and SmallImageUrl lists.
 */
package com.quatarex.jiutao.adapter;

import android.content.Context;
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
import java.util.Collections;
import java.util.List;

/**
 * List adapter for release rows. It sorts by id, highest first, in place, so the caller's list
 * ends up in the same order that row positions refer to.
 */
public class NewsAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so the caller's list is the one sorted and later changes to
	 * it appear on the next redraw.
	 */
	private List<ReleaseInfo> releases;
	/**
	 * Created once from the application context and reused for every new row.
	 */
	private LayoutInflater inflater;
	/**
	 * Photo options: the placeholder shows while loading, for an empty URL and on failure. Images
	 * are cached in memory and on disk, with EXIF orientation applied.
	 */
	private DisplayImageOptions imageOptions;
	private DisplayImageOptions avatarOptions;
	private Gson gson = new Gson();  //gson解析用
	
	public NewsAdapter(Context context, List<ReleaseInfo> releases) {
		super();
		this.releases = releases;
		inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
	
		
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.jiulei).showImageForEmptyUri(R.drawable.jiulei)
				.showImageOnFail(R.drawable.jiulei).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// Avatars use the same loading image as photos but fall back to the default avatar when
		// the URL is empty or loading fails.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.jiulei).showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// Sorting parses every id as an integer, so a list with an empty or non-numeric id throws
		// here.
		sortReleases(releases);
		
		
	}

	/**
	 * Sorts whichever list it is given, which is always the list the adapter now holds.
	 */
	private void sortReleases(List<ReleaseInfo> releases2) {
		Collections.sort(releases2, new ReleaseIdComparator(this));
	}

	/**
	 * Replaces the list, sorts it in place and returns that same list. Observers are not notified;
	 * the caller must call notifyDataSetChanged to redraw.
	 */
	public List<ReleaseInfo> setReleases(List<ReleaseInfo> releases) {
		this.releases = releases;
		sortReleases(releases);
		return releases;
	}

	@Override
	public int getCount() {
		// The list must be non-null, as set by the constructor or setReleases.
		return releases.size();
	}

	@Override
	public Object getItem(int position) {
		return releases.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id does not follow a release across a re-sort.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		// Inflate and look up child views only for a new row; recycled rows reuse the holder
		// stored in the tag and are rebound below.
		if (convertView == null) {
			holder = new NewsViewHolder(this);
			// Inflating with a null parent means the root layout parameters of item_release_wyr3
			// are not applied.
			convertView = inflater.inflate(R.layout.item_release_wyr3, null);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.addTime = (TextView) convertView.findViewById(R.id.add_time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.realPrice = (TextView) convertView
					.findViewById(R.id.real_price);
			holder.payPrice =(TextView) convertView.findViewById(R.id.pay_price);
			holder.payTypeLabel = (TextView) convertView.findViewById(R.id.pay_type_label);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.image4);
			holder.image5 = (ImageView) convertView.findViewById(R.id.image5);
			holder.image6 = (ImageView) convertView.findViewById(R.id.image6);
			holder.image7 = (ImageView) convertView.findViewById(R.id.image7);
			holder.image8 = (ImageView) convertView.findViewById(R.id.image8);
			holder.image9 = (ImageView) convertView.findViewById(R.id.image9);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.like_icon);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.point_like_layout);
			holder.pointLikeCount = (TextView) convertView.findViewById(R.id.point_like_countpoint_like_count);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_layout);
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			holder.bidLayout =(LinearLayout) convertView.findViewById(R.id.bid_layout);
			holder.shareLayout=(LinearLayout) convertView.findViewById(R.id.share_layout);
			// The nine slots are added in layout order, so imageViews.get(i) is picture i; the
			// loops below and the preview index rely on this.
			holder.imageViews = new ArrayList<ImageView>();
			holder.imageViews.add(holder.image1);
			holder.imageViews.add(holder.image2);
			holder.imageViews.add(holder.image3);
			holder.imageViews.add(holder.image4);
			holder.imageViews.add(holder.image5);
			holder.imageViews.add(holder.image6);
			holder.imageViews.add(holder.image7);
			holder.imageViews.add(holder.image8);
			holder.imageViews.add(holder.image9);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		// position comes from the list view and indexes the sorted list directly.
		final ReleaseInfo info = releases.get(position);
		// A row is bound only when its release has an id; everything up to the final return sits
		// inside this check. A field the release lacks shows as on a new row (the default avatar,
		// no text, zero counts, no badge), so a recycled row keeps nothing of its last release.
		if (!TextUtils.isEmpty(info.getId())) {
			if (!TextUtils.isEmpty(info.getImg_url())) {
				MyApplication.imageLoader.displayImage(info.getImg_url(),
						holder.avatar, avatarOptions);
			} else {
				// Passing null still goes through avatarOptions, so the default avatar replaces
				// whatever a recycled row showed.
				MyApplication.imageLoader.displayImage(null, holder.avatar, avatarOptions);
			}
			if 
			(!TextUtils.isEmpty(info.getNickname())) {
				holder.nickname.setText(info.getNickname());
			} else {
				holder.nickname.setText("");
			}
			if (!TextUtils.isEmpty(info.getAdd_time())) {
				holder.addTime.setText(info.getAdd_time());
			} else {
				holder.addTime.setText("");
			}
			
			if (!TextUtils.isEmpty(info.getContent())) {
				holder.content.setText(info.getContent());
			} else {
				holder.content.setText("");
			}
			if (!TextUtils.isEmpty(info.getReal_price())) {
				// Prefixes the currency sign, e.g. "120" becomes "￥120"; type "4" may overwrite
				// this below.
				holder.realPrice.setText("￥" + info.getReal_price());
			} else {
				holder.realPrice.setText("");
			}
			
			// Only types "1" to "4" set the label. Any other non-empty type keeps the label and
			// price visibility the row had before.
			if(!TextUtils.isEmpty(info.getPay_type())){
			// Each pay type sets the label and which prices show: "1" shows both prices, "2" and
			// "3" hide both.
			if(info.getPay_type().equals("1")){
				holder.payTypeLabel.setText("想卖");
				holder.realPrice.setVisibility(View.VISIBLE);
				holder.payPrice.setVisibility(View.VISIBLE);
			}
			if(info.getPay_type().equals("2")){
				holder.payTypeLabel.setText("交换");
				holder.realPrice.setVisibility(View.GONE);
				holder.payPrice.setVisibility(View.GONE);
				
			}
			
				if(info.getPay_type().equals("3")){
					holder.payTypeLabel.setText("免费赠送");
					holder.realPrice.setVisibility(View.GONE);
					holder.payPrice.setVisibility(View.GONE);
				}
			
			
				// Type "4" is bidding: only realPrice stays visible, and the real price set above
				// is overwritten with the current bid when there is one. Only this type sends the
				// bottom bar to the bidding detail screen.
				if(info.getPay_type().equals("4")){
					holder.payTypeLabel.setText("竞拍");
					holder.realPrice.setVisibility(View.VISIBLE);
					holder.payPrice.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(info.getCurrent_price())) {//竞拍的显示输入的出价
						holder.realPrice.setText("￥" + info.getCurrent_price()); 
					}
					// The row index is passed as a string and parsed back on click, so it is an
					// index into the sorted list, not a release id.
					holder.bidLayout.setOnClickListener(new NewsBiddingDetailClickListener(this,position+""));
				}else{
					// Every non-empty type other than "4" sends the bid bar to the plain detail
					// screen.
					holder.bidLayout.setOnClickListener(new NewsDetailClickListener(this,position+""));
				}
			
		
		}else{//这是为了防止没有交易类型的默认去详细
			// No label and both prices, as on a new row.
			holder.payTypeLabel.setText("");
			holder.realPrice.setVisibility(View.VISIBLE);
			holder.payPrice.setVisibility(View.VISIBLE);
			 // Without a type, the bid bar still opens the plain detail screen.
			 holder.bidLayout.setOnClickListener(new NewsDetailClickListener(this,position+""));
		}
			
			// Prefixes a label to the raw value, e.g. "500" shows as "距离 500".
			if (!TextUtils.isEmpty(info.getDistance())) {
				holder.distance.setText("距离 " + info.getDistance());
			} else {
				holder.distance.setText("");
			}
			// The original price is struck through over the whole string, e.g. "￥120" spans
			// characters 0 to 4.
			if (!TextUtils.isEmpty(info.getPay_price())) {
				String str = "￥" + info.getPay_price() ;
				SpannableString spanStr = new SpannableString(str);
				StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
				spanStr.setSpan(strikethroughSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.payPrice.setText(spanStr);
			} else {
				holder.payPrice.setText("");
			}
		

			// An empty JSON array "[]" is treated like a missing value and hides every image slot.
			if (!TextUtils.isEmpty(info.getImage_url())&&!info.getImage_url().toString().equals("[]")) {
				// Both lists start empty, so if the parse below fails no picture shows and all
				// nine slots are hidden.
				List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
				List<SmallImageUrl> smallImageUrls = new ArrayList<SmallImageUrl>();
				// Doubling every backslash and then removing all backslashes below strips them
				// entirely, e.g. \/img\/a.jpg becomes /img/a.jpg.
				String imageUrl = info.getImage_url().replaceAll("\\\\", "\\\\\\\\");
				// With thumbnails, each slot loads the small image but its preview gets the
				// full-size list, so both lists must match by index; a slot without a thumbnail
				// loads its full-size image.
				if(!TextUtils.isEmpty(info.getSmall_image())){//如果有小图的
					// Thumbnails get the same backslash handling as the full-size string.
					String smallImage = info.getSmall_image().replaceAll("\\\\", "\\\\\\\\");
					String imageUrlJson = imageUrl.replace("\\", "");
					String smallImageJson = smallImage.replace("\\", "");
					try {
						// If only this second parse fails, imageUrls is already set, so pictures
						// still show; each slot falls back to its full-size image because
						// smallImageUrls stays empty.
						imageUrls = gson.fromJson(imageUrlJson, new LargeImageUrlListToken(this).getType());
						smallImageUrls = gson.fromJson(smallImageJson, new NewsSmallImageUrlListToken(this).getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// imageViews has nine slots, so the list may hold at most nine entries.
					for (int i = 0; i < imageUrls.size(); i++) {
						// Image paths are relative and are appended to the server base URL.
						MyApplication.imageLoader.displayImage("http://app-server.example"
								+ (i < smallImageUrls.size() ? smallImageUrls.get(i).getImgurl() : imageUrls.get(i).getImgurl()), 
								holder.imageViews.get(i),
								imageOptions);
						// Visibility is set again on every bind, since a recycled row may have
						// hidden this slot.
						holder.imageViews.get(i).setVisibility(View.VISIBLE);
						// The preview gets the full-size list and this slot's index, not the
						// thumbnail list.
						holder.imageViews.get(i).setOnClickListener(
								new ImagePreviewClickListener(imageUrls,
										MyApplication.getInstance(), i));
					}
					// Hides the unused slots, e.g. with three images slots 3 to 8 become GONE.
					for (int i = imageUrls.size(); i < 9; i++) {
						holder.imageViews.get(i).setVisibility(View.GONE);
					}	
				}else{
					// Without thumbnails each slot loads and previews its full-size image; the
					// steps otherwise match the branch above.
					String imageUrlJson = imageUrl.replace("\\", "");
				
					try {
						imageUrls = gson.fromJson(imageUrlJson, new NewsImageUrlListToken(this).getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
					for (int i = 0; i < imageUrls.size(); i++) {
						MyApplication.imageLoader.displayImage("http://app-server.example"
								+ imageUrls.get(i).getImgurl(), 
								holder.imageViews.get(i),
								imageOptions);
						holder.imageViews.get(i).setVisibility(View.VISIBLE);
						holder.imageViews.get(i).setOnClickListener(
								new ImagePreviewClickListener(imageUrls,
										MyApplication.getInstance(), i));
					}
					// Same hiding as above, e.g. five pictures leave slots 5 to 8 hidden.
					for (int i = imageUrls.size(); i < 9; i++) {
						holder.imageViews.get(i).setVisibility(View.GONE);
					}	
				}
				} else {
					// A recycled row must not keep the photos of the row it showed before.
					for (int i = 0; i < 9; i++) {
						holder.imageViews.get(i).setVisibility(View.GONE);
					}
				}
		// Text is set to empty rather than left alone, so a recycled row loses its old address.
		if (!TextUtils.isEmpty(info.getAddress())) {
				holder.address.setText(info.getAddress());
			} else {
				holder.address.setText("");
			}
		// Icon and count update only when both count and collect id exist; collect id "0" shows
		// the unliked thumb, "1" the liked one. Without them the row shows the unliked thumb and 0.
		if (!TextUtils.isEmpty(info.getPoint_like())
					&& !TextUtils.isEmpty(info.getCollect_id())) {
				// A collect id other than "0" or "1" leaves the icon the row had before, while the
				// count still updates.
				if (info.getCollect_id().equals("0")) {
					holder.likeIcon.setImageResource(R.drawable.thumb1);
				}
				if (info.getCollect_id().equals("1")) {
					holder.likeIcon.setImageResource(R.drawable.thumb2);
				}
				holder.pointLikeCount.setText(info.getPoint_like());
			} else {
				holder.likeIcon.setImageResource(R.drawable.thumb1);
				holder.pointLikeCount.setText("0");
			}
		// A missing total shows as "0".
		if (!TextUtils.isEmpty(info.getComment_total())) {
				holder.commentCount.setText(info.getComment_total());
			} else {
				holder.commentCount.setText("0");
			}
		// Status "1" or none hides the badge; "2" and "3" show the dealt and deleted badges.
		if (!TextUtils.isEmpty(info.getStatus())) {
				// A status other than "1", "2" or "3" leaves the badge as the row had it.
				if (info.getStatus().equals("1")) {
					holder.statusIcon.setVisibility(View.GONE);
				}
				if (info.getStatus().equals("2")) {
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusIcon.setImageResource(R.drawable.dealed);
				}
				if (info.getStatus().equals("3")) {
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusIcon.setImageResource(R.drawable.deleted);
				}
			} else {
				holder.statusIcon.setVisibility(View.GONE);
			}
		// The detail area gets the row index as a string, like the bid bar.
		holder.detailLayout.setOnClickListener(new NewsDetailScrollClickListener(this,position+""));
		// A new like listener is made on every bind, and its constructor parses point_like, so
		// that count must be an integer string for every row with an id.
		holder.likeLayout.setOnClickListener(new NewsLikeClickListener(this,info,holder.pointLikeCount,holder.likeIcon));
		// The share listener gets the release object itself rather than a position.
		holder.shareLayout.setOnClickListener(new ReleaseShareClickListener(info));
		}
		// For a release without an id the row is returned as it was, showing its last binding or,
		// on a new row, the layout defaults.
		return convertView;
	}
}
