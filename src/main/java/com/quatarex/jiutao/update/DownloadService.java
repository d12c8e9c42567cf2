/*
 * Holds the shared state of one update download: URL, target APK path, notification, progress
 * counters and worker thread. The binder calls showProgressNotification, then starts a separate
 * starter thread that calls beginDownload. beginDownload runs DownloadTask on yet another thread.
 * That task reports through handler, whose DownloadHandler updates the notification and finally
 * calls installApk. The fields are package-visible so these helper classes can read and write them
 * directly.
 */
package com.quatarex.jiutao.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.quatarex.jiutao.MyApplication;
import com.quatarex.jiutao.R;
import com.quatarex.jiutao.fragment.Callback;
import com.quatarex.jiutao.fragment.MainFragment;

import java.io.File;

public class DownloadService extends Service {
	
	private DownloadBinder binder;
	
	String downloadUrl = "";
	/**
	 * Computed once when the class loads, from the storage root given by
	 * StoragePaths.getStoragePath(""), so the downloader and installApk use the same file.
	 */
	final static String apkPath = StoragePaths.getStoragePath("") + "jiutao.apk";
	NotificationManager notificationManager;
	Notification notification;
	Callback progressListener;
	
	int progress;
	boolean downloadFinished;
	Thread downloadThread;
	MyApplication app = MyApplication.getInstance();
	boolean completed = false;
	Context context = this;

	@SuppressLint("HandlerLeak")
	Handler handler = new DownloadHandler(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The URL is copied from MainFragment when the service is created, so a later change there
		// is not seen by this instance.
		downloadUrl = MainFragment.downloadUrl;
		binder = new DownloadBinder(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		app.setInitialized(false);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	/**
	 * Holds the last percentage posted to the handler. DownloadTask posts again only after
	 * progress rises by at least one point over it.
	 */
	int lastNotifiedProgress = 0;
	private Runnable downloadRunnable = new DownloadTask(this);
	
	final void beginDownload() {
		downloadFinished = false;
		startDownloadThread();
	}
	
	final void showProgressNotification() {
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.ic_launcher, "开始下载", when);
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_downloading);
		contentView.setTextViewText(R.id.apkName, "旧淘正在下载...");
		notification.contentView = contentView;
		// Id 0 is shared with the later updates and cancels in DownloadHandler.
		notificationManager.notify(0, notification);
	}
	
	private void startDownloadThread() {
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}
	
	final void installApk() {
		File file = new File(apkPath);
		// Without a downloaded file, nothing is launched and the listener never receives "finish".
		if (! file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
		context.startActivity(intent);
		
		if (progressListener != null) {
			progressListener.onResult("finish");
		}
	}

}
