/*
 * Binds ReleaseInfo records to rows of a recommendation list. getView inflates a row once, caches
 * its views in a RecommendViewHolder kept as the view's tag, then on every call fills text,
 * prices, pay-type label, up to nine pictures, like state and status badge from the record at that
 * position. Picture lists are parsed from JSON strings with Gson, and each bind attaches fresh
 * click listeners for detail, auction, like, preview and share. The list is the caller's own, so
 * changes to it or through setReleases show only after notifyDataSetChanged.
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
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.model.SmallImageUrl;
import com.quatarex.jiutao.utils.ImagePreviewClickListener;
import com.quatarex.jiutao.utils.ReleaseShareClickListener;
import com.quatarex.jiutao.utils.imageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists ReleaseInfo rows in the recommend_release_item layout. The list position is what the
 * detail screens receive as "recommened_position".
 */
public class RecommendAdapter extends BaseAdapter {
	/**
	 * The caller's list itself; getCount, getItem and getView all index into it, so it must not be
	 * null, and an empty list gives zero rows.
	 */
	private List<ReleaseInfo> releases;
	private LayoutInflater inflater;
	/**
	 * Shared by the avatar and all nine picture slots, so changing it affects every image in the
	 * list.
	 */
	private DisplayImageOptions displayOptions;
	/**
	 * Created once per adapter and reused for every row's picture parsing.
	 */
	private Gson gson = new Gson();

	public RecommendAdapter(Context context, List<ReleaseInfo> releases) {
		super();
		this.releases = releases;
		// Inflating with the application context means the row views hold no reference to the
		// caller's activity.
		inflater = LayoutInflater.from(MyApplication.getInstance()
				.getApplicationContext());
		// 在此初始化UIL的DisplayImageOptions
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null)// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_launcher)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();
	}

	/**
	 * Swaps the backing list without a refresh. Call notifyDataSetChanged on this adapter to
	 * redraw. Returns the same list it was given.
	 */
	public List<ReleaseInfo> setReleases(List<ReleaseInfo> releases) {
		this.releases = releases;
		return releases;
	}

	@Override
	public int getCount() {
		return releases.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the ReleaseInfo at that index; an index outside 0 to size-1 throws
		// IndexOutOfBoundsException.
		return releases.get(position);
	}

	/**
	 * The id is the position itself, so ids change whenever the list is reordered or replaced.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		// View lookups run only when a new row is inflated. The holder is kept in the view's tag
		// so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new RecommendViewHolder(this);
			// Inflated with a null parent, so the layout root's layout parameters are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.recommend_release_item, null);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.addTime = (TextView) convertView.findViewById(R.id.add_time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);
			holder.tradeType = (TextView) convertView.findViewById(R.id.trade_type);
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
			holder.likeIconView = (ImageView) convertView.findViewById(R.id.like_icon);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.like_layout);
			holder.likeCountText = (TextView) convertView.findViewById(R.id.like_count);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_scroll_layout);
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.contactLayout = (LinearLayout) convertView.findViewById(R.id.contact_layout);
			// Order must stay image1 to image9, since picture i is drawn into imageViews.get(i).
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
			// The tag must be a RecommendViewHolder, since only rows inflated above carry one.
			holder = (RecommendViewHolder) convertView.getTag();
		}

		// Read fresh on each call, because a recycled view may have shown a different position
		// before.
		ReleaseInfo info = releases.get(position);
		// A row with an empty id gets no binding and no click listeners.
		if (!TextUtils.isEmpty(info.getId())) {
			// Each field is set only when non-empty, so an empty value leaves whatever the reused
			// row last showed; only the distance, the pay price and the address, which not every
			// release has, are cleared.
			if (!TextUtils.isEmpty(info.getImg_url())) {
				// An empty img_url skips the load, so a reused row keeps the previous avatar
				// rather than the launcher icon set for empty URIs.
				MyApplication.imageLoader.displayImage(info.getImg_url(), holder.avatar, displayOptions);
			}
			if (!TextUtils.isEmpty(info.getNickname())) {
				holder.nickname.setText(info.getNickname());
			}
			if (!TextUtils.isEmpty(info.getAdd_time())) {
				holder.addTime.setText(info.getAdd_time());
			}
			if (!TextUtils.isEmpty(info.getContent())) {
				holder.content.setText(info.getContent());
			}
			// Set before the pay type check so an auction ("4") can overwrite it with the current
			// price.
			if (!TextUtils.isEmpty(info.getReal_price())) {
				holder.price.setText("￥" + info.getReal_price());
			}
			// "1" shows both prices, "2" and "3" hide both, "4" shows only the price.
			if (!TextUtils.isEmpty(info.getPay_type())) {
				// Each test is a separate if; a type matching none of "1" to "4" sets no label and
				// leaves both prices as the reused row had them.
				if (info.getPay_type().equals("1")) {
					holder.tradeType.setText("想卖");
					holder.price.setVisibility(View.VISIBLE);
					// With real_price "120" and pay_price "150", a "1" row shows "￥120" beside a
					// struck-through "￥150".
					holder.originalPrice.setVisibility(View.VISIBLE);
				}
				if (info.getPay_type().equals("2")) {
					holder.tradeType.setText("交换");
					holder.price.setVisibility(View.GONE);
					holder.originalPrice.setVisibility(View.GONE);
				}
				if (info.getPay_type().equals("3")) {
					holder.tradeType.setText("免费赠送");
					holder.price.setVisibility(View.GONE);
					holder.originalPrice.setVisibility(View.GONE);
				}
				// Only this test has an else, so "1" to "3", unknown types and an empty type all
				// open the plain detail screen.
				if (info.getPay_type().equals("4")) {
					holder.tradeType.setText("竞拍");
					holder.price.setVisibility(View.VISIBLE);
					holder.originalPrice.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(info.getCurrent_price())) {
						// An auction with an empty current_price keeps the real_price text set
						// above, e.g. "￥120".
						holder.price.setText("￥" + info.getCurrent_price());
					}
					// Position goes over as a string, and the listener parses it back to an int.
					holder.itemLayout.setOnClickListener(new BiddingDetailClickListener(this, position + ""));
				} else {
					holder.itemLayout.setOnClickListener(new DetailClickListener(this, position + ""));
				}

			} else {
				// No pay type: no label and both prices, as on a new row.
				holder.tradeType.setText("");
				// Reset here because a recycled row may have had both hidden by a "2" or "3"
				// record.
				holder.price.setVisibility(View.VISIBLE);
				holder.originalPrice.setVisibility(View.VISIBLE);
				holder.itemLayout.setOnClickListener(new DetailClickListener(this, position + ""));
			}

			if (!TextUtils.isEmpty(info.getDistance())) {
				// The label is prefixed as-is with no unit added: distance "500" becomes "距离 500".
				holder.distance.setText("距离 " + info.getDistance());
			} else {
				holder.distance.setText("");
			}
			// The strike covers the whole text, currency sign included: pay_price "99" becomes
			// "￥99" with the span over 0 to 3.
			if (!TextUtils.isEmpty(info.getPay_price())) {
				String price = "￥" + info.getPay_price();
				SpannableString spannable = new SpannableString(price);
				spannable.setSpan(new StrikethroughSpan(), 0, price.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.originalPrice.setText(spannable);
			} else {
				holder.originalPrice.setText("");
			}

			// 判断image url是否有效
			if (!TextUtils.isEmpty(info.getImage_url())
					&& !info.getImage_url().toString().equals("[]")) {
				// Both lists start empty, so if parsing throws, the loops draw nothing and all
				// nine slots are hidden.
				List<ImageUrl> imageList = new ArrayList<ImageUrl>();
				List<SmallImageUrl> smallImageList = new ArrayList<SmallImageUrl>();
				// Only this local copy is rewritten; info keeps the raw string, so every rebind
				// parses it again from scratch.
				String imageUrl = info.getImage_url();
				// Together with the replace below, the net effect removes every backslash:
				// "a\/b.jpg" ends up as "a/b.jpg".
				imageUrl = imageUrl.replaceAll("\\\\", "\\\\\\\\");

				// With a thumbnail string both lists are parsed; without one only the full list is
				// parsed, using ImageUrlFallbackToken, and every slot shows its full-size image.
				if(!TextUtils.isEmpty(info.getSmall_image())){
					String smallImage=info.getSmall_image();
					// The thumbnail string gets the same two-step backslash removal as the full
					// list.
					smallImage=smallImage.replaceAll("\\\\", "\\\\\\\\");
					imageUrl=imageUrl.replace("\\", "");
					smallImage=smallImage.replace("\\", "");
					try {
						// If the second call throws, the first result is kept: imageList is
						// filled, smallImageList stays empty, and every slot falls back to its
						// full-size image.
						imageList = gson.fromJson(imageUrl, new RecommendImageUrlListToken().getType());
						smallImageList = gson.fromJson(smallImage, new RecommendSmallImageUrlListToken().getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Thumbnails come from smallImageList, but the preview opens imageList at the
					// same index. Both lists need the same order; a slot without a thumbnail shows
					// its full-size image. imageList may hold at most nine, one per slot.
					for (int i = 0; i < imageList.size(); i++) {
						// imageList alone sets how many slots show; thumbnails past its size are
						// ignored.
						MyApplication.imageLoader.displayImage(
								"http://images.example"
										+ (i < smallImageList.size() ? smallImageList.get(i).getImgurl() : imageList.get(i).getImgurl()),
								holder.imageViews.get(i), displayOptions);
						// Made visible here because an earlier bind of this recycled row may have
						// hidden the slot.
						holder.imageViews.get(i).setVisibility(View.VISIBLE);
						// Each slot gets a new listener on every bind, so a recycled slot never
						// keeps the previous row's picture list.
						holder.imageViews.get(i).setOnClickListener(
								new ImagePreviewClickListener(imageList,
										MyApplication.getInstance(), i));
					}
					// Hides the slots past the last picture, which a recycled row may still show.
					for (int j = imageList.size(); j < 9; j++) {
						holder.imageViews.get(j).setVisibility(View.GONE);
					}
				}else{
					// Here the strip runs right after the doubling, giving the same net removal of
					// backslashes as the other branch.
					imageUrl=imageUrl.replace("\\", "");
					try {
						imageList = gson.fromJson(imageUrl, new ImageUrlFallbackToken().getType());
					} catch (Exception e) {
						e.printStackTrace();
					}
					for (int i = 0; i < imageList.size(); i++) {
						// Without thumbnails each slot loads its full-size image path joined to
						// the fixed host prefix.
						MyApplication.imageLoader.displayImage(
								"http://images.example"
										+ imageList.get(i).getImgurl(),
								holder.imageViews.get(i), displayOptions);
						holder.imageViews.get(i).setVisibility(View.VISIBLE);
						holder.imageViews.get(i).setOnClickListener(
								new ImagePreviewClickListener(imageList,
										MyApplication.getInstance(), i));
					}
					// Same clearing as the thumbnail branch: with three pictures, indices 3 to 8
					// are hidden.
					for (int j = imageList.size(); j < 9; j++) {
						holder.imageViews.get(j).setVisibility(View.GONE);
					}
				}
			} else {
				// A recycled row must not keep the photos of the row it showed before.
				for (int j = 0; j < 9; j++) {
					holder.imageViews.get(j).setVisibility(View.GONE);
				}
			}
			if (!TextUtils.isEmpty(info.getAddress())) {
				holder.address.setText(info.getAddress());
			} else {
				holder.address.setText("");
			}
			// Both fields are needed. collect_id "0" shows the empty icon and "1" the filled one;
			// other values keep the current icon.
			if (!TextUtils.isEmpty(info.getPoint_like())
					&& !TextUtils.isEmpty(info.getCollect_id())) {
				if(info.getCollect_id().equals("0")){
					holder.likeIconView.setImageResource(R.drawable.btn_like);
				}
				if(info.getCollect_id().equals("1")){
					holder.likeIconView.setImageResource(R.drawable.btn_liked);
				}
				// The count text is set only inside this test, so a record missing either field
				// keeps the previous row's count.
				holder.likeCountText.setText(info.getPoint_like());

			}
			if (!TextUtils.isEmpty(info.getComment_total())) {
				holder.commentCount.setText(info.getComment_total());
			}
			// "1" hides the badge, "2" and "3" show one of two badges, other values leave it as it
			// was.
			if (!TextUtils.isEmpty(info.getStatus())) {
				if (info.getStatus().equals("1")) {
					holder.statusIcon.setVisibility(View.GONE);
				}
				if (info.getStatus().equals("2")) {
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusIcon.setImageResource(R.drawable.sell_out_icon);
				}
				if (info.getStatus().equals("3")) {
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusIcon.setImageResource(R.drawable.lower_icon);
				}

			}
			// Listeners are rebuilt on every bind so they carry this row's position and info, not
			// those of the row the view held before.
			holder.detailLayout.setOnClickListener(new DetailScrollClickListener(this, position + ""));
			// The listener parses point_like when built, so point_like must hold an integer here.
			holder.likeLayout.setOnClickListener(new LikeClickListener(
					this, info, holder.likeCountText, holder.likeIconView));
			// Rebuilt with this bind's record, like the like listener above it.
			holder.contactLayout.setOnClickListener(new ReleaseShareClickListener(info));
		}

		// A row whose record has an empty id returns either blank from the layout or still showing
		// a previous record, with that record's listeners.
		return convertView;
	}
}
