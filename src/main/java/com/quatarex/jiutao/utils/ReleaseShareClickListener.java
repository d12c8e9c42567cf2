/*
 * Shares one ReleaseInfo listing when a view is clicked. Each click builds a fresh ShareBuilder
 * from the listing's title, content, id and first image, shows it as a dialog, and leaves the
 * outcome to a ReleaseShareCallback. The listing is fixed at construction, so every view needs its
 * own listener.
 */
package com.quatarex.jiutao.utils;

import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.model.ReleaseInfo;
import com.quatarex.jiutao.onekeyshare.ShareBuilder;

import java.util.ArrayList;
import java.util.List;

public class ReleaseShareClickListener implements View.OnClickListener {
	private ReleaseInfo releaseInfo;

	public ReleaseShareClickListener(ReleaseInfo releaseInfo) {
		super();
		this.releaseInfo = releaseInfo;
	}

	@Override
	public void onClick(View v) {
		showShare();

	}

	/**
	 * Initialises ShareSDK on every click. The title URL, URL and site URL all point to the same
	 * article page for releaseInfo.getId().
	 */
	private void showShare() {
		ShareSDK.initSDK(MyApplication.getInstance());
		ShareBuilder oks = new ShareBuilder();
		oks.setNotification(R.drawable.share_appicon, MyApplication.getInstance()
				.getApplicationContext().getResources()
				.getString(R.string.app_name));
		oks.setTitle(releaseInfo.getTitle());
		// status is always 1; only the listing id changes from one share to the next.
		oks.setTitleUrl("http://app.example/app/SharePar/articleShow?status="
				+ 1 + "&shop_id=" + releaseInfo.getId());
		oks.setText(releaseInfo.getContent());
		List<ImageUrl> imageurls = new ArrayList<ImageUrl>();
		// Skips the image when the field is empty or an empty JSON array.
		if (!TextUtils.isEmpty(releaseInfo.getImage_url())
				&& !releaseInfo.getImage_url().toString().equals("[]")) {

			// unescape the backslash-escaped JSON before parsing
			String temp = releaseInfo.getImage_url();
			// Together with the next line, this removes every backslash. For example,
			// [{\"imgurl\":\"/a.jpg\"}] becomes [{"imgurl":"/a.jpg"}].
			temp = temp.replaceAll("\\\\", "\\\\\\\\");
			temp = temp.replace("\\", "");
			Gson gson = new Gson();
			try {
				// A parse failure leaves imageurls as the empty list created above.
				imageurls = gson.fromJson(temp, new ImageUrlListTypeToken(this).getType());
			} catch (Exception e) {
				// Only the stack trace is printed; the share still goes ahead, just without an
				// image.
				e.printStackTrace();
			}
			// Only the first image is shared, and its relative path is appended to the host.
			if (imageurls != null && !imageurls.isEmpty()) {
				// Gson yields null for the text null, and the check above keeps that from failing
				// here.
				oks.setImageUrl("http://app.example"
						+ imageurls.get(0).getImgurl());
			}
			
		}

		oks.setUrl("http://app.example/app/SharePar/articleShow?status="
				+ 1 + "&shop_id=" + releaseInfo.getId());
		// The comment and the site name are both the app name, not anything taken from the
		// listing.
		oks.setComment(MyApplication.getInstance().getApplicationContext()
				.getResources().getString(R.string.app_name));
		oks.setSite(MyApplication.getInstance().getApplicationContext()
				.getResources().getString(R.string.app_name));
		oks.setSiteUrl("http://app.example/app/SharePar/articleShow?status="
				+ 1 + "&shop_id=" + releaseInfo.getId());

		// The venue values are the same fixed text for every listing.
		oks.setVenueName("examplesite");
		oks.setVenueDescription("This is a beautiful place!");

		oks.setSilent(false);
		oks.disableSSOWhenAuthorize();
		oks.setDialogMode();
		oks.setCallback(new ReleaseShareCallback(this));

		// The builder is shown with the application context, not the context of the clicked view
		// v.
		oks.show(MyApplication.getInstance().getApplicationContext());

	}

}
