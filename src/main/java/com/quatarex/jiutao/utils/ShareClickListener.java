/*
 * On a click, builds and opens a share dialog for one FindInfo item. It initialises the share SDK,
 * then fills the title, text, comment and site from the item and the app's string resources. It
 * also attaches the first image parsed from the item's image JSON. Every link points to the same
 * article page keyed by the item's id, and share results go to a ShareCallback.
 */
package com.quatarex.jiutao.utils;

import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.FindInfo;
import com.quatarex.jiutao.model.ImageUrl;
import com.quatarex.jiutao.onekeyshare.ShareCallback;
import com.quatarex.jiutao.onekeyshare.ShareBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShareClickListener implements View.OnClickListener{

	private FindInfo findInfo;

	public ShareClickListener(FindInfo info){
		this.findInfo = info;
	}

	@Override
	public void onClick(View v) {
		// The SDK is initialised on every click, before any builder call.
		ShareSDK.initSDK(MyApplication.getInstance());
		ShareBuilder oks = new ShareBuilder();

		oks.setNotification(R.drawable.share_icon, MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.downloadUrl2));
		oks.setTitle(findInfo.getTitle());
		oks.setTitleUrl("http://app.example/app/SharePar/articleShow?status=1&shop_id=" + findInfo.getId());
		oks.setText(findInfo.getContent());

		// Image parsing is skipped when the field is empty or an empty JSON array, and the share
		// then carries no image.
		if(!TextUtils.isEmpty(findInfo.getImage_url()) && !findInfo.getImage_url().toString().equals("[]")){
			List<ImageUrl> imageUrls = new ArrayList<ImageUrl>();
			// Doubling every backslash and then deleting every backslash removes all of them. For
			// example, \/img\/a.jpg becomes /img/a.jpg.
			String imageUrl = findInfo.getImage_url().replaceAll("\\\\", "\\\\\\\\");
			imageUrl = imageUrl.replace("\\", "");
			final Gson gson = new Gson();
			try {
				// A parse failure is only logged. The list stays empty, or Gson may return null,
				// and both cases are caught by the check below, so no image is set.
				imageUrls = gson.fromJson(imageUrl, new ImageUrlListToken(this).getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (imageUrls != null && !imageUrls.isEmpty()) {
				// Only the first image is shared. Its imgurl is treated as a path and appended to
				// the site's base address.
				oks.setImageUrl("http://app.example"+imageUrls.get(0).getImgurl());
			}
		}

		oks.setUrl("http://app.example/app/SharePar/articleShow?status=1&shop_id=" + findInfo.getId());
		oks.setComment(MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name));
		oks.setSite(MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.downloadUrl2));
		oks.setSiteUrl("http://app.example/app/SharePar/articleShow?status=1&shop_id=" + findInfo.getId());
		oks.setVenueName("example-site");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setSilent(false);
		oks.disableSSOWhenAuthorize();
		oks.setDialogMode();
		oks.setCallback(new ShareCallback());

		oks.show(MyApplication.getInstance().getApplicationContext());

	}

}
