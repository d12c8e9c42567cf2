package com.quatarex.jiutao.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatarex.jiutao.AppConfig;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.model.BaseBackInfo;
import com.quatarex.jiutao.net.NetworkClient;
import com.quatarex.jiutao.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one file and, on success, appends its server URL to AppConfig.uploadedImageUrls; index
 * is this file's position in AppConfig.selectedImagePaths.
 */
class ImageUploadTask extends AsyncTask<String, Void, BaseBackInfo> {

	ImageUploadTask(PhotoActivity activity, String filePath, int index) {
		this.activity = activity;
		this.filePath = filePath;
		this.index = index;
	}

	final PhotoActivity activity;
	private String filePath;
	private int index;

	// 上传图片的具体实现
	protected BaseBackInfo uploadImage(String... params) {
		NetworkClient client = new NetworkClient();
		Map<String, String> fields = new HashMap<String, String>();
		fields.put(AppConfig.actionKey, "AppIssue");
		fields.put(AppConfig.methodKey, "UploadImg");
		String res = client.uploadFile("http://app.example/App/Index/HandleAction", filePath, fields);
		BaseBackInfo baseInfo = new BaseBackInfo();
		boolean res2 = false;
		// Empty, "[]" and HTML replies are not parsed and keep the default BaseBackInfo.
		if (res != null && !res.equals("") && !res.equals("[]") && res.indexOf("<html>") == -1) {
			Gson gson = new Gson();
			try {
				baseInfo = gson.fromJson(res, BaseBackInfo.class);
			} catch (JsonSyntaxException ex) {
				res2 = true;
				ex.printStackTrace();
			}
		}
		if (res2 == true) {
			// A malformed reply becomes an empty res, which showUploadResult treats as failure.
			baseInfo = new BaseBackInfo("", "");
		}
		return baseInfo;
	}

	@Override
	protected void onPostExecute(BaseBackInfo result) {
		// 处理上传图片的结果
		showUploadResult(result);
		super.onPostExecute(result);
	}

	// 处理上传图片的结果
	protected void showUploadResult(BaseBackInfo result) {
		// Any res other than "1" counts as failure and adds no URL.
		if (TextUtils.isEmpty(result.getRes()) || !result.getRes().equals("1")) {
			ToastUtil.showToast(activity.getApplicationContext(), R.string.http_error, 2000);
		} else {
			// 记录图片路径
			AppConfig.uploadedImageUrls.add(result.getUrl());
		}

		// Only the task with the last index signals completion, whether or not its own upload
		// worked. uploadedImageUrls holds only successful URLs, in the order tasks finish.
		if (index == AppConfig.selectedImagePaths.size() - 1) {
			activity.handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected BaseBackInfo doInBackground(String... params) {
		return uploadImage(params);
	}
}
