/*
 * Binds release rows, each with one picture, a price, content text and a sold time, and routes a
 * tap on the row to a detail screen. getView reuses rows through a ReleaseInfoViewHolder tag,
 * skips entries with an empty id, and parses the image_url field, JSON array text that may carry
 * backslashes, into ImageUrl objects with Gson so that only the first picture is loaded. Pay type
 * "4" switches the row to the current price and the bidding detail listener; every other pay type,
 * or none, opens the person detail screen. Both listeners receive the release id.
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

public class ReleaseInfoAdapter extends BaseAdapter {

	private List<ReleaseInfo> releases;
	private LayoutInflater inflater;
	/**
	 * Pictures show nothing while loading and default_toubg for an empty URL or a failed load;
	 * loaded images are cached in memory and on disk.
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * A single Gson instance is kept and reused for every row.
	 */
	private Gson gson = new Gson();

	public ReleaseInfoAdapter(Context context, List<ReleaseInfo> releases) {
		this.releases = releases;

		inflater = LayoutInflater.from(MyApplication.getInstance().getApplicationContext());
		
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null).showImageForEmptyUri(R.drawable.default_toubg)
		.showImageOnFail(R.drawable.default_toubg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build(); 
	}

	/**
	 * Replaces the list as given, without sorting; rows refresh after notifyDataSetChanged.
	 */
	public List<ReleaseInfo> setReleases(List<ReleaseInfo>releases) {
		this.releases = releases;

		return releases;
	}

	public int getCount() {
		return releases.size();
	}

	public Object getItem(int position) {
		return releases.get(position);
	}

	/**
	 * The position serves as the id, so ids shift whenever the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ReleaseInfoViewHolder mHolder = null;

		if (convertView == null) {
			mHolder = new ReleaseInfoViewHolder(this);

			convertView = inflater.inflate(R.layout.release_item, null);

			mHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			mHolder.priceView = (TextView) convertView.findViewById(R.id.price_view);
			mHolder.contentView = (TextView) convertView.findViewById(R.id.content_view);
			mHolder.timeView = (TextView) convertView.findViewById(R.id.time_view);
			
			mHolder.containerView = (LinearLayout) convertView.findViewById(R.id.container);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ReleaseInfoViewHolder) convertView.getTag();
		}

		final ReleaseInfo releaseInfo = releases.get(position);
		// A null or empty id leaves the row as last bound and attaches no new click listener.
		if (!TextUtils.isEmpty(releaseInfo.getId())) {
			if (!TextUtils.isEmpty(releaseInfo.getContent()))
				mHolder.contentView.setText(releaseInfo.getContent());

			// For example, a real_price of "12.5" shows as "￥12.5"; pay type "4" may overwrite
			// this below.
			if (!TextUtils.isEmpty(releaseInfo.getReal_price()))
				mHolder.priceView.setText("￥" + releaseInfo.getReal_price());
			if (!TextUtils.isEmpty(releaseInfo.getSelled_time()))
				mHolder.timeView.setText(releaseInfo.getSelled_time());

			// The placeholder first, so a recycled row without an image keeps none of the release it
			// showed before. A literal "[]" is an empty JSON list with no image to show.
			MyApplication.imageLoader.displayImage(null, mHolder.imageView, imageOptions);
			if (!TextUtils.isEmpty(releaseInfo.getImage_url())
					&&  !releaseInfo.getImage_url().toString().equals("[]")) {
				// Starts as an empty list, so a parse failure falls through to the placeholder
				// already requested.
				List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();

				// strip the escaping backslashes before parsing the JSON list
				String imageUrl = releaseInfo.getImage_url();
				// The first call doubles each backslash and the second then removes every
				// backslash, so the text ends with none; for example [{\"imgurl\":\"/a.jpg\"}]
				// becomes [{"imgurl":"/a.jpg"}].
				imageUrl = imageUrl.replaceAll("\\\\", "\\\\\\\\");
				imageUrl = imageUrl.replace("\\", "");
				
				try {
					// A parse error is caught and printed, leaving the empty list, so only the
					// placeholder shows.
					imageUrls = gson.fromJson(imageUrl, new ReleaseImageUrlListToken(this).getType());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				// Only the first image in the list is loaded, when the list holds one.
				if (imageUrls != null && !imageUrls.isEmpty()) {
				// The stored imgurl is appended to the fixed host prefix, so a path such as
				// /upload/a.jpg yields that prefix followed by the path.
				String url="http://server.example"+imageUrls.get(0).getImgurl();
	
					MyApplication.imageLoader.displayImage(	url,
						mHolder.imageView, imageOptions);
				}
			}

			// A listener is set on every bind, so a recycled row never keeps the previous
			// release's target.
			if (!TextUtils.isEmpty(releaseInfo.getPay_type())) {
				// Pay type "4" shows current_price in place of real_price when current_price is
				// present, and sends taps to the bidding detail listener.
				if (releaseInfo.getPay_type().equals("4")) {
					if (!TextUtils.isEmpty(releaseInfo.getCurrent_price()))
						mHolder.priceView.setText("￥"
								+ releaseInfo.getCurrent_price());

					mHolder.containerView
							.setOnClickListener(new ReleasePersonBiddingDetailClickListener(this,
									releaseInfo.getId()));
				} else {
					mHolder.containerView
							.setOnClickListener(new ReleasePersonDetailClickListener(this,
									releaseInfo.getId()));
				}
			} else {
				mHolder.containerView
						.setOnClickListener(new ReleasePersonDetailClickListener(this,
								releaseInfo.getId()));
			}
		}

		return convertView;
	}
}
