package com.quatarex.jiutao.update;

class DownloadStarter extends Thread {
	final DownloadBinder binder;
	
	DownloadStarter(DownloadBinder bnd) {
		super();
		binder = bnd;
	}
	
	@Override
	public void run() {
		binder.service.beginDownload();
	}

}
