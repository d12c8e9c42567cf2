/*
 * Binds a list of releases to grid cells showing a cover image, title, like and comment counts,
 * prices, address and time. getView reuses cells through a ReleaseGridViewHolder kept in each
 * view's tag. Covers load through the shared MyApplication.imageLoader, with one placeholder
 * drawable for loading, empty URI and failure. The image field is a JSON array, cleaned up and
 * parsed with Gson via GridImageUrlListToken, and only its first entry is used. Clicks on the
 * detail area open the bidding detail screen for pay type "4" and the person detail screen
 * otherwise.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for releases. Unlike NewsAdapter it keeps the caller's order and inflates from
 * the given context.
 */
public class ReleaseGridAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list reference itself, so getCount and getView read whatever that list
	 * holds when they run.
	 */
	private List<ReleaseInfo> releases;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * A single Gson instance is reused to parse the image JSON of every cell.
	 */
	private Gson gson = new Gson();

	public ReleaseGridAdapter(Context context, List<ReleaseInfo> releases) {
		super();
		inflater = LayoutInflater.from(context);
	
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.jiulei)
				.showImageForEmptyUri(R.drawable.jiulei)
				.showImageOnFail(R.drawable.jiulei).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
				
		this.releases = releases;
		
	}
	
	
		/**
		 * Swaps the backing list and returns the list it was given; it does not call
		 * notifyDataSetChanged, so the caller must do that to refresh the grid.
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
		return releases.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever the list is reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReleaseGridViewHolder holder;
		if (convertView == null) {
			holder = new ReleaseGridViewHolder(this);
			convertView = inflater.inflate(R.layout.release_grid_item_wyr, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.like_icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.like_count);
			
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			holder.realPrice = (TextView)  convertView.findViewById(R.id.real_price_textview);
			holder.payPrice = (TextView)  convertView.findViewById(R.id.pay_price_textview);
			holder.address = (TextView)  convertView.findViewById(R.id.address_textview);
			holder.addTime = (TextView)  convertView.findViewById(R.id.add_time_textview);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_layout);
			
			
			convertView.setTag(holder);
			
		} else {
			holder = (ReleaseGridViewHolder) convertView.getTag();
		}

		ReleaseInfo info = releases.get(position);
		// A row with an empty id is left unbound, so a recycled cell keeps whatever it showed
		// before.
		if (!TextUtils.isEmpty(info.getId())) {
			// The placeholder cover first, so a recycled cell without an image keeps none of the
			// release it showed before.
			MyApplication.imageLoader.displayImage(null, holder.image, imageOptions);
			// Skips parsing when the field is empty or is literally an empty JSON array "[]".
			if (!TextUtils.isEmpty(info.getImage_url())&&!info.getImage_url().toString().equals("[]")) {
				List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
				// Doubling each backslash and then removing every backslash strips them all, e.g.
				// [{\"imgurl\":\"/a.jpg\"}] becomes [{"imgurl":"/a.jpg"}].
				String imageUrl = info.getImage_url().replaceAll("\\\\", "\\\\\\\\").replace("\\", "");
				try {
					// On a parse error the trace is printed and imageUrls stays the empty list, so
					// the placeholder cover remains.
					imageUrls = gson.fromJson(imageUrl,
							new GridImageUrlListToken(this).getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
					
					
				// Only the first image is the cell cover, when the parsed list holds one; its path is
				// relative to the server base URL.
				if (imageUrls != null && !imageUrls.isEmpty()) {
				String gridurl = imageUrls.get(0).getImgurl();
				//加图片
				MyApplication.imageLoader.displayImage("http://app-server.example" + gridurl,holder.image, imageOptions);
				}
			}
			if (!TextUtils.isEmpty(info.getTitle())) {
				holder.title.setText(info.getTitle());
			}
			// The like icon and count are set only when a like count is present; a collect_id
			// other than "0" or "1" leaves the icon as it was.
			if (!TextUtils.isEmpty(info.getPoint_like())) {
				if (!TextUtils.isEmpty(info.getCollect_id())) {
					if (info.getCollect_id().equals("0")) {
						holder.likeIcon.setImageResource(R.drawable.thumb1);
					}
					if (info.getCollect_id().equals("1")) {
						holder.likeIcon.setImageResource(R.drawable.thumb2);
					}
				}
				holder.likeCount.setText(info.getPoint_like());
			}
			
			// Comment count, title, real price and add time are not cleared when empty, unlike pay
			// price and address, so a recycled cell can keep old text in those fields.
			if(!TextUtils.isEmpty(info.getComment_total())){
				holder.commentCount.setText(info.getComment_total());
			}
			if(!TextUtils.isEmpty(info.getPay_price())){
				// The whole string, symbol included, is struck through; for pay_price "120" the
				// span covers "￥120" from index 0 to 4.
				String str = "￥" + info.getPay_price() ;
				SpannableString spanStr = new SpannableString(str);
				StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
				spanStr.setSpan(strikethroughSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.payPrice.setText(spanStr);
			}else{
				holder.payPrice.setText("");
			}
			if(!TextUtils.isEmpty(info.getReal_price())){
				holder.realPrice.setText("￥"+info.getReal_price());
			}
			if(!TextUtils.isEmpty(info.getAddress())){
				holder.address.setText(info.getAddress());
			}else{
				holder.address.setText("");
			}
			if(!TextUtils.isEmpty(info.getAdd_time())){
				holder.addTime.setText(info.getAdd_time());
			}
		
			// The struck price shows unless a bid replaces it below.
			holder.payPrice.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(info.getPay_type())){
				// For pay type "4" the current bid replaces the real price and hides the struck
				// price, but only when a current price is present.
				if(info.getPay_type().equals("4")){				
				if (!TextUtils.isEmpty(info.getCurrent_price())) {//显示输入的出价
					holder.realPrice.setText("￥" + info.getCurrent_price());
					holder.payPrice.setVisibility(View.GONE);
				}
				// Grid listeners receive the release id, not the row position used in
				// NewsAdapter.
				holder.detailLayout.setOnClickListener(new PersonBiddingDetailClickListener(this, info.getId()));
			}else{
				// Any pay type other than "4" opens the person detail screen with the release id.
				holder.detailLayout.setOnClickListener(new PersonDetailClickListener(this, info.getId()));
			}
			}else{//这是为了防止没有交易类型的默认去详细
				holder.detailLayout.setOnClickListener(new PersonDetailClickListener(this, info.getId()));
			}
			
		}

		return convertView;
	}
	
}
