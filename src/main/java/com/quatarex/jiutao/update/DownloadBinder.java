/*
 * Lets a bound client start the update download and register a progress callback, by writing
 * fields on the owning DownloadService.
 */
package com.quatarex.jiutao.update;

import android.os.Binder;

import com.quatarex.jiutao.fragment.Callback;

public class DownloadBinder extends Binder {
	final DownloadService service;

	public DownloadBinder(DownloadService service) {
		super();
		this.service = service;
	}

	public void startDownload() {
		// A download begins only when no worker thread exists or the last one has ended, so
		// repeated calls during a download do nothing.
		if (service.downloadThread == null || ! service.downloadThread.isAlive()) {
			service.progress = 0;
			service.showProgressNotification();
			new DownloadStarter(this).start();
		}
	}

	public void setProgressListener(Callback callback) {

		service.progressListener = callback;

	}

}
