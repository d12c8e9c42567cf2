/*
 * Turns numeric messages from the download worker into notification and app-state changes on the
 * handler's thread. Message 1 carries a percentage in arg1. Below 100 it updates the progress text
 * and bar; at 100 or more it swaps in a tappable completion notification and stops the service.
 * Message 0 cancels the notification and starts APK installation. Message 2, sent on failure, only
 * cancels the notification.
 */
package com.quatarex.jiutao.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.quatarex.jiutao.R;
import com.quatarex.jiutao.fragment.MainFragment;

class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {

		case 1:
			int rate = msg.arg1;
			// Every progress message marks the app initialized, and cases 0 and 2 clear the flag
			// again.
			service.app.setInitialized(true);
			if (rate < 100) {
				RemoteViews contentView = service.notification.contentView;
				contentView.setTextViewText(R.id.progressText, rate + "%");
				contentView.setProgressBar(R.id.progress, 100, rate, false);
			} else {
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				service.notification.contentView = null;
				Intent intent = new Intent(service.context, MainFragment.class);
				intent.putExtra("completed", "yes");
				PendingIntent contentIntent = PendingIntent.getActivity(
						service.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				service.notification = new Notification.Builder(service.context).setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle("下载完成").setContentText("文件已下载完毕").setContentIntent(contentIntent)
						.setAutoCancel(true).build();
				service.completed = true;
				service.stopSelf();
			}
			// Both branches repost under id 0, the id showProgressNotification used, so the
			// existing notification is replaced rather than duplicated.
			service.notificationManager.notify(0, service.notification);

			break;

		case 0:
			service.app.setInitialized(false);
			service.notificationManager.cancel(0);
			service.installApk();
			break;

		case 2:
			service.app.setInitialized(false);
			service.notificationManager.cancel(0);
			break;

		default:
			break;
		}
	}

}
