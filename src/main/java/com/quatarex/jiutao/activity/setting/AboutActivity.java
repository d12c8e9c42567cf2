/*
 * Shows a fixed about page inside an embedded WebView under a title bar whose back button closes
 * the screen. initViews finds the views, enables JavaScript and turns off built-in zoom. initData
 * then sets the title, installs AboutWebChromeClient, loads the page and installs
 * AboutWebViewClient, so later link taps stay in this view.
 */
package com.quatarex.jiutao.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

import com.quatarex.jiutao.BaseActivity;
import com.quatarex.jiutao.R;

public class AboutActivity extends BaseActivity implements OnClickListener {
	private WebView webView;
	private ImageButton backButton;
	private Button titleButton, rightButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		// The layout is set first because initViews finds its views with findViewById, which
		// returns null until a layout is set.
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {		
		rightButton=(Button) findViewById(R.id.right_button);
		backButton = (ImageButton) findViewById(R.id.backImageButton);
		titleButton = (Button) findViewById(R.id.titleButton);
		
		// The back listener is attached here, which is why initListeners stays empty.
		backButton.setOnClickListener(this);
		
		webView =(WebView) findViewById(R.id.webView);
		
		WebSettings aboutWebSettings = webView.getSettings();
		aboutWebSettings.setJavaScriptEnabled(true);
		aboutWebSettings.setBuiltInZoomControls(false);
		webView.requestFocus();
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void initData() {		
		titleButton.setText("关于旧淘");
		rightButton.setText("");
		WebChromeClient aboutWebChromeClient = new AboutWebChromeClient(this);
		WebViewClient aboutWebViewClient = new AboutWebViewClient(this);
		webView.setWebChromeClient(aboutWebChromeClient);
		webView.loadUrl("http://app.secondhand.example/app/About/index");
		// The WebViewClient is set after loadUrl and handles navigations the page starts, such as
		// link taps.
		webView.setWebViewClient(aboutWebViewClient);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backImageButton:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
