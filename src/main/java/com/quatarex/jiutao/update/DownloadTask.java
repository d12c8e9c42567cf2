/*
 * Streams the file at the service's downloadUrl into DownloadService.apkPath in 1 KB chunks. After
 * each read it computes a percentage from the response's content length. Progress goes to the
 * service handler as message 1 and to progressListener. End of stream is sent as message 0, and
 * any URL or I/O failure as message 2.
 */
package com.quatarex.jiutao.update;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final DownloadService service;

	DownloadTask(DownloadService service) {
		this.service = service;
	}

	@SuppressWarnings("resource")
	@Override
	public void run() {
		try {
			URL url = new URL(service.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int size = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File file = new File(StoragePaths.getStoragePath(""));
			if (!file.exists()) {
				file.mkdirs();
			}
			String path = DownloadService.apkPath;
			file = new File(path);
			FileOutputStream fos = new FileOutputStream(file);
			int downLoadFileSize = 0;
			byte[] buff = new byte[1024];
			int readLen;
			while (true) {
				readLen = is.read(buff);
				downLoadFileSize += readLen;
				// Example: with size 204800 and 10240 bytes read so far, 10240 / 204800 = 0.05, so
				// progress is 5.
				service.progress = (int) (((float) downLoadFileSize / size) * 100);
				Message msg = service.handler.obtainMessage();
				msg.what = 1;
				msg.arg1 = service.progress;
				// Limits updates to whole-percent steps. With lastNotifiedProgress at 5, a read
				// still at 5 posts nothing, while one reaching 6 posts and records 6.
				if (service.progress >= (service.lastNotifiedProgress + 1)) {
					service.handler.sendMessage(msg);
					service.lastNotifiedProgress = service.progress;
					if (service.progressListener != null) {
						service.progressListener.onResult(service.progress);
					}
				}
				// A non-positive read count ends the loop after posting message 0, which makes the
				// handler install the APK.
				if (readLen <= 0) {
					service.handler.sendEmptyMessage(0);
					service.downloadFinished = true;
					break;
				}
				fos.write(buff, 0, readLen);
				// Checked after each write, so setting downloadFinished ends the copy after the
				// current chunk.
				if (service.downloadFinished) {
					break;
				}
			}
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			service.handler.sendEmptyMessage(2);
		} catch (IOException e) {
			e.printStackTrace();
			service.handler.sendEmptyMessage(2);
		}

	}

}
