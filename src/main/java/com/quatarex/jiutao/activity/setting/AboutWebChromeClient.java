/*
 * Handles JavaScript dialogs raised by the about page's WebView.
 */
package com.quatarex.jiutao.activity.setting;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutWebChromeClient extends WebChromeClient {
	
	final AboutActivity activity;
	
	AboutWebChromeClient(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// The alert is confirmed at once, so page script blocked on alert() continues without
		// waiting for a tap; the default handling then decides the return value.
		result.confirm();
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			final JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}
}
