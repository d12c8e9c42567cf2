/*
 * A thread whose only job is to call beginDownload on the binder's service, off the caller's
 * thread.
 */
package com.quatarex.jiutao.update;

class DownloadStarter extends Thread {
	final DownloadBinder binder;
	
	DownloadStarter(DownloadBinder binder) {
		super();
		this.binder = binder;
	}
	
	@Override
	public void run() {
		binder.service.beginDownload();
	}

}
