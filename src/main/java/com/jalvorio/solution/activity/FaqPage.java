/*
 * Opens a web page whose address comes from the "url" intent extra, full-screen on a white
 * background with the top bar hidden. The WebView runs JavaScript, uses a wide viewport with zoom
 * controls and a fixed mobile user-agent string, and keeps link navigation inside itself.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class FaqPage extends BaseActivity {
	LinearLayout FaqBasell;
    LinearLayout Faqinflate;
	LinearLayout base_LY_top;
	WebView faq_webview;
	String URL = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		// base_LY_top is looked up here because the page hides the shared top bar.
		base_LY_top.setVisibility(View.GONE);
		FaqBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FaqBasell.setBackgroundColor(Color.WHITE);
		Faqinflate = new LinearLayout(this);
		Faqinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_page, null);
		FaqBasell.addView(Faqinflate);

		faq_webview = (WebView) FaqBasell.findViewById(R.id.faq_webview);
		// The intent must carry extras with "url"; getExtras() returns null without them, and the
		// call throws.
		URL = getIntent().getExtras().getString("url");
		WebSettings webSettings = faq_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		faq_webview.getSettings().getLoadWithOverviewMode();
		faq_webview.getSettings().setUseWideViewPort(true);
		faq_webview.getSettings().setAllowFileAccess(true);
		// Replaces the WebView's default user agent, so the server sees this fixed mobile browser
		// string.
		faq_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) " + "AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		faq_webview.getSettings().setBuiltInZoomControls(true);
		faq_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// An initial scale of 15 percent shows the page zoomed far out; the user can zoom in with
		// the built-in controls.
		faq_webview.setInitialScale(15);
		faq_webview.getSettings().setSupportZoom(true);
		faq_webview.loadUrl(URL);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		faq_webview.setWebViewClient(new WebViewClient());

	}

}
