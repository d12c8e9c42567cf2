/*
 * Binds a list of FindInfo items into list rows, each row showing either a listing card (choose
 * "1") or a verified-merchant card (choose "2") from one shared layout. getView inflates find_item
 * once per recycled view and caches its children in a ViewHolder kept as the view's tag. It then
 * toggles which card is visible and fills text, prices, a nine-slot photo grid and icons from the
 * item. Every bind attaches fresh click listeners carrying the item or its position, which open
 * detail screens, preview photos, share, or run like and collect tasks; images load through the
 * application's shared image loader.
 */
package com.quatarex.jiutao.adapter;

import android.content.Context;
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
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.model.SmallImageUrl;
import com.quatarex.jiutao.utils.ImagePreviewClickListener;
import com.quatarex.jiutao.utils.ShareClickListener;
import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends BaseAdapter {
	/**
	 * Stored as given, not copied, so getCount and getView always read the caller's current list.
	 */
	private List<FindInfo> items;
	private LayoutInflater inflater;
	private DisplayImageOptions gridOptions;
	private DisplayImageOptions avatarOptions;
	/**
	 * One Gson instance is reused to parse the photo lists of every row.
	 */
	private Gson gson = new Gson();

	/**
	 * The inflater comes from the application context. The two option sets differ only in the
	 * placeholder shown for an empty URI or a failed load; both show nothing while loading, cache
	 * in memory and on disk, and honor EXIF orientation.
	 */
	public FindAdapter(Context context, List<FindInfo> items) {
		this.items = items;
		inflater = LayoutInflater.from(MyApplication.getInstance()
				.getApplicationContext());
		gridOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading((Drawable) null)
				.showImageForEmptyUri(R.drawable.fz_default_nine_175)
				.showImageOnFail(R.drawable.fz_default_nine_175).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading((Drawable) null)
				.showImageForEmptyUri(R.drawable.fz_default_avartar_130)
				.showImageOnFail(R.drawable.fz_default_avartar_130).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * Replaces the backing list and returns it; nothing here notifies the list view, so the caller
	 * must trigger the redraw.
	 */
	public List<FindInfo> setItems(List<FindInfo> items) {
		return this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position doubles as the id, so ids change whenever items shift.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when one is given; otherwise it inflates find_item without a parent and
	 * looks up every child once, so later binds skip the findViewById calls.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);

			convertView = inflater.inflate(R.layout.find_item, null);

			holder.avatar = (CircularImageView) convertView
					.findViewById(R.id.avatar);

			holder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.addTime = (TextView) convertView
					.findViewById(R.id.add_time);
			holder.content = (TextView) convertView.findViewById(R.id.content);

			holder.realPrice = (TextView) convertView
					.findViewById(R.id.actualPrice);
			holder.payPrice = (TextView) convertView
					.findViewById(R.id.payPrice);
			holder.payType = (TextView) convertView
					.findViewById(R.id.pay_type_content);

			holder.gridImage1 = (ImageView) convertView
					.findViewById(R.id.gridImage1);
			holder.gridImage2 = (ImageView) convertView
					.findViewById(R.id.gridImage2);
			holder.gridImage3 = (ImageView) convertView
					.findViewById(R.id.gridImage3);
			holder.gridImage4 = (ImageView) convertView
					.findViewById(R.id.gridImage4);
			holder.gridImage5 = (ImageView) convertView
					.findViewById(R.id.gridImage5);
			holder.gridImage6 = (ImageView) convertView
					.findViewById(R.id.gridImage6);
			holder.gridImage7 = (ImageView) convertView
					.findViewById(R.id.gridImage7);
			holder.gridImage8 = (ImageView) convertView
					.findViewById(R.id.gridImage8);
			holder.gridImage9 = (ImageView) convertView
					.findViewById(R.id.gridImage9);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.status);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.like_icon);
			holder.location = (TextView) convertView.findViewById(R.id.location);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.like_layout);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.like_count);
			holder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.detail);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.comment_count);
			holder.biddingCardLayout = (LinearLayout) convertView
					.findViewById(R.id.bidding_card);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.footer);

			// Slot order matches the parsed URL lists, so index j addresses gridImage(j+1).
			holder.gridImages = new ArrayList<ImageView>();
			holder.gridImages.add(holder.gridImage1);
			holder.gridImages.add(holder.gridImage2);
			holder.gridImages.add(holder.gridImage3);
			holder.gridImages.add(holder.gridImage4);
			holder.gridImages.add(holder.gridImage5);
			holder.gridImages.add(holder.gridImage6);
			holder.gridImages.add(holder.gridImage7);
			holder.gridImages.add(holder.gridImage8);
			holder.gridImages.add(holder.gridImage9);

			/** 认证商家 */
			holder.venueAvatar = (CircularImageView) convertView
					.findViewById(R.id.ven_img);
			holder.venueName = (TextView) convertView.findViewById(R.id.ven_name);
			holder.venueDistance = (TextView) convertView
					.findViewById(R.id.distance_txt);
			holder.venueDescription = (TextView) convertView
					.findViewById(R.id.description);
			holder.venuePhone = (TextView) convertView
					.findViewById(R.id.contact_phone);
			holder.venueAddress = (TextView) convertView
					.findViewById(R.id.contact_address);

			holder.collectIcon = (ImageView) convertView
					.findViewById(R.id.collect_icon);
			holder.collectCount = (TextView) convertView
					.findViewById(R.id.collect_count);
			holder.collectLayout = (LinearLayout) convertView
					.findViewById(R.id.collect_layout);
			holder.venueCommentCount = (TextView) convertView
					.findViewById(R.id.ven_comment_count);
			holder.venueShortAddress = (TextView) convertView
					.findViewById(R.id.ven_short_address);
			// Same id as detailLayout, so both fields hold one view and whichever listener is set
			// last on a bind wins.
			holder.venueLayout = (LinearLayout) convertView
					.findViewById(R.id.detail);
			holder.venueCardLayout = (LinearLayout) convertView
					.findViewById(R.id.merchant_card);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Items with an empty id skip all binding, so the row keeps whatever a recycled view
		// showed before.
		FindInfo item = items.get(position);
		if (!TextUtils.isEmpty(item.getId())) {
			if ("1".equals(item.getChoose())) {
				holder.venueCardLayout.setVisibility(View.GONE);
				holder.biddingCardLayout.setVisibility(View.VISIBLE);
				holder.footerLayout.setVisibility(View.VISIBLE);
				// An empty avatar, nickname, time or content leaves the previous value in place on
				// a recycled row.
				if (!TextUtils.isEmpty(item.getImg_url())) {
					MyApplication.imageLoader.displayImage(item.getImg_url(),
							holder.avatar, avatarOptions);
				}
				if (!TextUtils.isEmpty(item.getNickname())) {
					holder.nickname.setText(item.getNickname());
				}
				if (!TextUtils.isEmpty(item.getAdd_time())) {
					holder.addTime.setText(item.getAdd_time());
				}
				if (!TextUtils.isEmpty(item.getContent())) {
					holder.content.setText(item.getContent());
				}
				if (!TextUtils.isEmpty(item.getReal_price())) {
					holder.realPrice.setText("￥" + item.getReal_price());
				}
				// The strike runs over the whole text including the currency sign; for "88" the
				// text "￥88" has length 3, so the span covers 0 to 3.
				if (!TextUtils.isEmpty(item.getPay_price())) {
					String text = "￥" + item.getPay_price();
					SpannableString spanString = new SpannableString(text);
					StrikethroughSpan span = new StrikethroughSpan();
					spanString.setSpan(span, 0, text.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.payPrice.setText(spanString);
				} else {
					holder.payPrice.setText("");
				}
				// Pay type picks the label and which prices show: 1 shows both, 2 and 3 hide both,
				// and 4 shows only the real price, replaced by the current bid when one is
				// present. Any other value leaves the label and visibility as the recycled row had
				// them.
				if (!TextUtils.isEmpty(item.getPay_type())) {
					if (item.getPay_type().equals("1")) {
						holder.payType.setText("想卖");
						holder.realPrice.setVisibility(View.VISIBLE);
						holder.payPrice.setVisibility(View.VISIBLE);
					}
					if (item.getPay_type().equals("2")) {
						holder.payType.setText("交换");
						holder.realPrice.setVisibility(View.GONE);
						holder.payPrice.setVisibility(View.GONE);
					}
					if (item.getPay_type().equals("3")) {
						holder.payType.setText("免费赠送");
						holder.realPrice.setVisibility(View.GONE);
						holder.payPrice.setVisibility(View.GONE);
					}
					// This if/else belongs to type 4 alone, so types 1 to 3 and unknown values all
					// get the plain detail listener.
					if (item.getPay_type().equals("4")) {
						holder.payType.setText("竞拍");
						holder.realPrice.setVisibility(View.VISIBLE);
						holder.payPrice.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(item.getCurrent_price_prc())) {
							holder.realPrice.setText("￥"
									+ item.getCurrent_price_prc());
						}
						// Listeners are rebuilt on each bind so a recycled row always reports its
						// current position.
						holder.biddingCardLayout
								.setOnClickListener(new FindBiddingDetailClickListener(
										this, position + ""));
					} else {
						holder.biddingCardLayout
								.setOnClickListener(new FindDetailClickListener(
										this, position + ""));
					}
				} else {
					// No pay type: no label and both prices, as on a new row.
					holder.payType.setText("");
					holder.realPrice.setVisibility(View.VISIBLE);
					holder.payPrice.setVisibility(View.VISIBLE);
					holder.biddingCardLayout
							.setOnClickListener(new FindDetailClickListener(this,
									position + ""));
				}
				// Distance and location are cleared when empty so a recycled row does not show the
				// previous item's values.
				if (!TextUtils.isEmpty(item.getDistance())) {
					holder.distance.setText("距离 " + item.getDistance());
				} else {
					holder.distance.setText("");
				}

				// An empty JSON array "[]" hides the whole grid.
				if (!TextUtils.isEmpty(item.getImage_url())
						&& !item.getImage_url().toString().equals("[]")) {
					// Starts empty, so a failed parse below leaves zero photos instead of a null
					// list.
					List<ImageUrl> imagesUrlList = new ArrayList<ImageUrl>();
					List<SmallImageUrl> smallImagesUrlList = new ArrayList<SmallImageUrl>();
					String jsonStr = item.getImage_url().replaceAll("\\\\",
							"\\\\\\\\");
					// With thumbnails present, the small images are drawn (the full-size one where
					// the thumbnail list has no entry j) and a tap previews the full-size list; both
					// lists are read by the same index j.
					if (!TextUtils.isEmpty(item.getSmall_image())) {
						String smallJsonStr = item.getSmall_image()
								.replaceAll("\\\\", "\\\\\\\\");
						jsonStr = jsonStr.replace("\\", "");
						smallJsonStr = smallJsonStr.replace("\\", "");
						try {
							// If this parse succeeds and the next one throws, the thumbnail list
							// stays empty and every slot falls back to its full-size URL.
							imagesUrlList = gson.fromJson(jsonStr,
									new FindImageUrlListToken(this).getType());
							smallImagesUrlList = gson.fromJson(smallJsonStr,
									new FindSmallImageUrlListToken(this).getType());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// gridImages has nine slots, so the list must hold at most nine entries.
						// With 4 full-size and 2 small URLs, slots 0 and 1 show thumbnails, slots
						// 2 and 3 show full-size images, and the loop below hides slots 4 to 8.
						for (int j = 0; j < imagesUrlList.size(); j++) {
							// Parsed URLs are paths appended to a fixed host.
							MyApplication.imageLoader
									.displayImage("http://server.example"
											+ (j < smallImagesUrlList.size() ? smallImagesUrlList.get(j)
													.getImgurl() : imagesUrlList.get(j).getImgurl()),
											holder.gridImages.get(j),
											gridOptions);
							holder.gridImages.get(j)
									.setVisibility(View.VISIBLE);
							// Each preview listener receives the full-size list and the index of
							// its own slot.
							holder.gridImages.get(j).setOnClickListener(
									new ImagePreviewClickListener(
											imagesUrlList, MyApplication
													.getInstance(), j));
						}
						for (int k = imagesUrlList.size(); k < 9; k++) {
							holder.gridImages.get(k).setVisibility(View.GONE);
						}
					} else {
						// Without thumbnails only the backslash removal is needed, and each slot
						// shows its full-size image.
						jsonStr = jsonStr.replace("\\", "");
						try {
							imagesUrlList = gson.fromJson(jsonStr,
									new FindImageUrlListFallbackToken(this).getType());
						} catch (Exception e) {
							e.printStackTrace();
						}
						for (int j = 0; j < imagesUrlList.size(); j++) {
							MyApplication.imageLoader.displayImage("http://server.example"
									+ imagesUrlList.get(j).getImgurl(),
									holder.gridImages.get(j), gridOptions);
							holder.gridImages.get(j)
									.setVisibility(View.VISIBLE);
							holder.gridImages.get(j).setOnClickListener(
									new ImagePreviewClickListener(
											imagesUrlList, MyApplication
													.getInstance(), j));
						}
						for (int k = imagesUrlList.size(); k < 9; k++) {
							holder.gridImages.get(k).setVisibility(View.GONE);
						}
					}
				} else {
					// A recycled row must not keep the photos of the row it showed before.
					for (int k = 0; k < 9; k++) {
						holder.gridImages.get(k).setVisibility(View.GONE);
					}
				}

				if (!TextUtils.isEmpty(item.getLocation())) {
					holder.location.setText(item.getLocation());
				} else {
					holder.location.setText("");
				}

				// The like icon is driven by collect_id, the same flag the collect control uses;
				// values other than "0" and "1" keep the previous icon, and an empty point_like
				// leaves both the icon and the count untouched.
				if (!TextUtils.isEmpty(item.getPoint_like())) {
					if (!TextUtils.isEmpty(item.getCollect_id())) {
						if (item.getCollect_id().equals("0")) {
							holder.likeIcon.setImageResource(R.drawable.aa_03);
						}
						if (item.getCollect_id().equals("1")) {
							holder.likeIcon.setImageResource(R.drawable.aa_03_1);
						}
					}
					holder.likeCount.setText(item.getPoint_like());
				}

				if (!TextUtils.isEmpty(item.getComment_total())) {
					holder.commentCount.setText(item.getComment_total());
				}

				// Status 1 hides the badge, 2 shows the sold badge and 3 the finished-bidding
				// badge; an empty or other value leaves the badge as it was last bound.
				if (!TextUtils.isEmpty(item.getStatus())) {
					if (item.getStatus().equals("1")) {
						holder.statusIcon.setVisibility(View.GONE);
					}
					if (item.getStatus().equals("2")) {
						holder.statusIcon.setVisibility(View.VISIBLE);
						holder.statusIcon.setImageResource(R.drawable.sold);
					}
					if (item.getStatus().equals("3")) {
						holder.statusIcon.setVisibility(View.VISIBLE);
						holder.statusIcon
								.setImageResource(R.drawable.biding_finish);
					}
				}

				holder.detailLayout
						.setOnClickListener(new ScrolledDetailClickListener(
								this, position + ""));
				// The like listener gets the item itself and updates its point_like and collect_id
				// on success, keeping later binds of this row in step.
				holder.likeLayout.setOnClickListener(new LikeToggleListener(
						this, item, holder.likeCount, holder.likeIcon));
				holder.footerLayout.setOnClickListener(new ShareClickListener(item));
			}

			// A separate if, so a choose value that is neither "1" nor "2" changes no card
			// visibility; here the listing card and the share footer are hidden and the merchant
			// card is shown.
			if ("2".equals(item.getChoose())) {
				holder.biddingCardLayout.setVisibility(View.GONE);
				holder.venueCardLayout.setVisibility(View.VISIBLE);
				// The merchant image uses the grid options, so it falls back to the grid
				// placeholder, and its URL is also a path appended to the fixed host.
				if (!TextUtils.isEmpty(item.getVen_img_url())) {
					MyApplication.imageLoader
							.displayImage("http://server.example"
									+ item.getVen_img_url(),
									holder.venueAvatar, gridOptions);
					holder.venueAvatar
							.setOnClickListener(new ScrolledMerchantsClickListener(
									this, position + ""));
				}

				// Each filled text field also opens the merchant detail; an empty field keeps its
				// text and listener from the previous bind.
				if (!TextUtils.isEmpty(item.getName())) {
					holder.venueName.setText(item.getName());
					holder.venueName
							.setOnClickListener(new MerchantsClickListener(this,
									position + ""));
				}
				if (!TextUtils.isEmpty(item.getDistance())) {
					holder.venueDistance.setText(item.getDistance());
					holder.venueDistance
							.setOnClickListener(new MerchantsClickListener(this,
									position + ""));
				}
				if (!TextUtils.isEmpty(item.getDepict())) {
					holder.venueDescription.setText(item.getDepict());
					holder.venueDescription
							.setOnClickListener(new MerchantsClickListener(this,
									position + ""));
				}
				if (!TextUtils.isEmpty(item.getPhone())) {
					holder.venuePhone.setText("联系电话：" + item.getPhone());
					holder.venuePhone
							.setOnClickListener(new MerchantsClickListener(this,
									position + ""));
				}
				if (!TextUtils.isEmpty(item.getAddress())) {
					holder.venueAddress.setText("地址：" + item.getAddress());
					holder.venueAddress
							.setOnClickListener(new MerchantsClickListener(this,
									position + ""));
				}
				// The same address fills both the labeled full line and the short address view.
				if (!TextUtils.isEmpty(item.getAddress())) {
					holder.venueShortAddress.setText(item.getAddress());
					holder.venueShortAddress
							.setOnClickListener(new MerchantsClickListener(this,
									position + ""));
				}
				if (!TextUtils.isEmpty(item.getComment_total())) {
					holder.venueCommentCount.setText(item.getComment_total());
					holder.venueCommentCount
							.setOnClickListener(new MerchantsClickListener(this,
									position + ""));
				}
				// Same icon rule as the like control, but gated on collect_total instead of
				// point_like.
				if (!TextUtils.isEmpty(item.getCollect_total())) {
					if (!TextUtils.isEmpty(item.getCollect_id())) {
						if (item.getCollect_id().equals("0")) {
							holder.collectIcon.setImageResource(R.drawable.aa_03);
						}
						if (item.getCollect_id().equals("1")) {
							holder.collectIcon.setImageResource(R.drawable.aa_03_1);
						}
					}
					holder.collectCount.setText(item.getCollect_total());
				}
				holder.venueLayout
						.setOnClickListener(new ScrolledMerchantsClickListener(
								this, position + ""));
				holder.venueCardLayout
						.setOnClickListener(new MerchantsClickListener(this,
								position + ""));
				// CollectToggleListener parses collectCount's current text, so that view must hold
				// an integer here; with an empty collect_total it still holds the text from the
				// previous bind or from the layout.
				holder.collectLayout.setOnClickListener(new CollectToggleListener(
						this, item, holder.collectCount, holder.collectIcon));
				holder.footerLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
