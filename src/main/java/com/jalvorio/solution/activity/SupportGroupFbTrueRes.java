package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Support Group page: a full-screen WebView that loads the page named by the "fburl" extra, the
 * way FaqPage shows its "url". The top bar is hidden and the background is white.
 */
public class SupportGroupFbTrueRes extends BaseActivity {
	LinearLayout SupportGroupBasell;
	LinearLayout SupportGroupinflate;
	WebView support_group_webview;
	String URL = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		base_LY_top.setVisibility(View.GONE);
		SupportGroupBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		SupportGroupBasell.setBackgroundColor(Color.WHITE);
		SupportGroupinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_page, null);
		SupportGroupBasell.addView(SupportGroupinflate);

		support_group_webview = (WebView) SupportGroupBasell.findViewById(R.id.faq_webview);
		// DashboardActivity hands the page in "fburl".
		URL = getIntent().getExtras().getString("fburl");
		WebSettings webSettings = support_group_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		support_group_webview.getSettings().setUseWideViewPort(true);
		support_group_webview.getSettings().setAllowFileAccess(true);
		support_group_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) " + "AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		support_group_webview.getSettings().setBuiltInZoomControls(true);
		support_group_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		support_group_webview.setInitialScale(15);
		support_group_webview.getSettings().setSupportZoom(true);
		support_group_webview.loadUrl(URL);
		// Links stay inside this WebView.
		support_group_webview.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}
}
