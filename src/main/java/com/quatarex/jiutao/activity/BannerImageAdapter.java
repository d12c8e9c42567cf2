/*
 * Supplies one page per ImageUrl to the banner's gallery-style view, loading each photo through
 * the shared MyApplication.imageLoader. The list is kept by reference, so getCount and getView
 * follow its current contents. The public constructor takes the options from WebDetail and uses a
 * fixed host, while the other constructor lets a caller choose both.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.utils.ImagePreviewClickListener;

import java.util.List;

/**
 * Pages a listing's photos in the banner flow; each page shows one photo and opens the preview
 * when tapped. MerchantsImageAdapter pages a merchant's photos the same way.
 */
class BannerImageAdapter extends BaseAdapter {
	private Context context;
	private List<ImageUrl> imageUrls;
	private LayoutInflater inflater = null;
	/** The screen that opens the preview. */
	final Context detail;
	private final DisplayImageOptions options;
	/** Photo paths are relative, joined onto this image host. */
	private final String host;

	public BannerImageAdapter(WebDetail detail, Context context, List<ImageUrl> imageUrls) {
		// WebDetail becomes the preview screen and supplies its own displayOptions; the separate
		// context is used only to get the inflater.
		this(detail, detail.displayOptions, "http://app.example", context, imageUrls);
	}

	BannerImageAdapter(Context detail, DisplayImageOptions options, String host, Context context,
			List<ImageUrl> imageUrls) {
		super();
		this.detail = detail;
		this.options = options;
		this.host = host;
		this.context = context;
		this.imageUrls = imageUrls;
		// The inflater is fetched once here and reused by every getView call.
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return this.imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The page's image view is its tag, so a recycled page skips the lookup.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.detail_image, null);
			imageView = (ImageView) convertView.findViewById(R.id.image_view);
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		// The listener is replaced on every bind so the preview receives this page's position.
		imageView.setOnClickListener(new ImagePreviewClickListener(this.imageUrls, this.detail, position));
		MyApplication.imageLoader.displayImage(this.host + this.imageUrls.get(position).getImgurl(),
				imageView, this.options);
		return convertView;
	}
}
