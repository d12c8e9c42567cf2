/*
 * Uploads one selected photo per task, then triggers publishing once every photo has a URL.
 * doInBackground scales the file to 1.5 times the preview bitmap's size, compresses it and saves a
 * local copy. It uploads that copy, or the original file if scaling failed, and parses the reply.
 * onPostExecute records the returned URLs in the shared AppConfig lists. The first failure flips
 * activity.ready and restarts uploads for all photos, and firstRound lets late results from the
 * old round be ignored.
 */
package com.quatarex.jiutao.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.model.BaseBackInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.photo.util.SelectedPhotos;
import com.quatarex.jiutao.utils.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class UploadImageTask extends AsyncTask<String, Integer, BaseBackInfo> {

	final ReleaseActivity activity;
	private String path;
	private Bitmap bitmap;
	// 所属的上传轮次：首轮时activity.ready为true，重传时为false
	private boolean firstRound;

	UploadImageTask(ReleaseActivity activity, String path, Bitmap bitmap) {
		super();
		this.activity = activity;
		this.path = path;
		this.bitmap = bitmap;
		this.firstRound = activity.ready;
	}

	protected BaseBackInfo uploadImage(String... params) {
		NetworkClient networkClient = new NetworkClient();
		Map<String, String> postData = new HashMap<String, String>();
		postData.put(AppConfig.actionKey, "AppIssue");
		postData.put(AppConfig.methodKey, "UploadImg");
		// The current time in milliseconds is used as the name of the saved local JPEG copy.
		String imageType = String.valueOf(System.currentTimeMillis());
		Bitmap bitmapReturn = null;
		String copypath = "";
		try {
			// Example: a 200×300 preview bitmap asks for a thumbnail of about 300×450 before the
			// extra compression.
			bitmapReturn = BitmapUtils.getThumbnail(new File(path),
					(int) (bitmap.getWidth() * 1.5), (int) (bitmap.getHeight() * 1.5),
					activity.getApplicationContext());

			// 再压缩
			bitmapReturn = BitmapUtils.compressBitmap(bitmapReturn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			copypath = BitmapUtils.saveBitmap(bitmapReturn, imageType + ".JPEG"); // 存为本地
		} catch (Exception e) {
			e.printStackTrace();
		}

		String jsonData = "";
		boolean error = false;

		// Without a scaled bitmap the original path is uploaded; with one, the saved copy is
		// uploaded first and the original is the fallback on an exception. Each branch tries at
		// most twice.
		if (bitmapReturn == null) {
			try {
				jsonData = networkClient.uploadFile("http://shop.example/App/Index/HandleAction",
						path, postData);
			} catch (Exception e) {
				error = true;
				e.printStackTrace();
			}
			if (error)
				try {
					jsonData = networkClient.uploadFile("http://shop.example/App/Index/HandleAction",
							path, postData);
				} catch (Exception e) {
					e.printStackTrace();
				}
		} else {
			try {
				jsonData = networkClient.uploadFile("http://shop.example/App/Index/HandleAction",
						copypath, postData); 
			} catch (Exception e) {
				error = true;
				e.printStackTrace();
			}
			if (error)
				try {
					jsonData = networkClient.uploadFile("http://shop.example/App/Index/HandleAction",
							path, postData);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
								// The scaled bitmap is freed once the upload is done, because only
								// the saved file was needed for sending.
								if (bitmapReturn != null) {

						if (bitmapReturn != null) {

							try {

								bitmapReturn.recycle();

							}

							catch (Exception e) {

								e.printStackTrace();

							}

						}
					}

		// 上传失败的标记不影响结果解析
		error = false;
		// Empty, "[]" or HTML replies yield a default BaseBackInfo; only a JSON syntax error gives
		// the empty-string result.
		BaseBackInfo imageInfo = new BaseBackInfo();
		if (jsonData != null && !jsonData.equals("") && !jsonData.equals("[]")
				&& jsonData.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				imageInfo = gson.fromJson(jsonData, BaseBackInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				error = true;
			}
		}
		if (error)
			return new BaseBackInfo("", "");
		return imageInfo;
	}

	protected void handleResult(BaseBackInfo result) {
		// 重传开始后，首轮迟到的结果不再计入
		if (firstRound != activity.ready) {
			return;
		}
		if (TextUtils.isEmpty(result.getRes()) || !result.getRes().equals("1")) {
			// On the first failure of the first round, ready becomes false and the dialog stops
			// being cancelable. If the dialog is showing, the shared URL lists are also cleared
			// and a new task starts for every photo, each recording firstRound as false. A failure
			// in that retry round only makes the dialog cancelable again.
			if (activity.ready) {
				activity.ready = false;
				activity.progressDialog.setCancelable(false);
                if (activity.progressDialog.isShowing()
                        && activity.progressDialog != null) {
                	activity.progressDialog.showPublishing();
                	AppConfig.uploadedImageUrls.clear();
            		AppConfig.uploadedThumbnailUrls.clear();
    				for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
    					// 重新上传每张图片
    					UploadImageTask imageExecute = new UploadImageTask(activity, SelectedPhotos.photos.get(i).getImagePath(),
    							SelectedPhotos.photos.get(i).getBitmap());
    					imageExecute.execute("");

    				}
                    
                }

			} else {
				activity.progressDialog.setCancelable(true);
			}
		} else {
			// Each success appends its full and thumbnail URLs in the order the uploads complete.
			if (result != null) {
				AppConfig.uploadedImageUrls.add(result.getUrl());
				AppConfig.uploadedThumbnailUrls.add(result.getBre_url());
			}
		}

		// Publishing starts when the URL count equals the photo count, for example on the third
		// success out of three photos; this check also runs after a failure.
		if (AppConfig.uploadedImageUrls.size() == SelectedPhotos.photos.size()) {
			PublishPostTask publishPostTask = new PublishPostTask(activity);
			publishPostTask.execute("");
		}

		super.onPostExecute(result);
	}

	@Override
	protected BaseBackInfo doInBackground(String... params) {
		
		return uploadImage(params);
	}

	@Override
	protected void onPostExecute(BaseBackInfo result) {
		handleResult(result);
	}

}
