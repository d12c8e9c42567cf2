/*
 * Serves as the about page's WebViewClient, loading each requested URL itself instead of leaving
 * it to the system.
 */
package com.quatarex.jiutao.activity.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {
	
	final AboutActivity activity;
	
	AboutWebViewClient(AboutActivity activity) {
		this.activity = activity;
	}
	
	// Keep every navigation inside this WebView
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the URL as handled here, so the system does not open it elsewhere.
		return  true;
	}
}
