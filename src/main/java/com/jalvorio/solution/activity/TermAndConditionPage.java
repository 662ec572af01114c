/*
 * Puts the license_agreement layout into BaseActivity's baseLinearLayout, hides its agree row, and
 * loads the bundled terms HTML from the app's assets into the layout's WebView. onStart and onStop
 * set MyApplication.isAppInForeground to match whether this screen is visible.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Settings' Terms & Conditions: the bundled terms page, read-only. It reuses the licence page's
 * layout with its agree control hidden.
 */
public class TermAndConditionPage extends BaseActivity {
	LinearLayout termllContent;
	View termlldesign;
	WebView license_webView_txt;
	LinearLayout agreement_btn_ll;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		termllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The layout is inflated with no parent, so its size comes from the LayoutParams in
		// addView, which make it fill the container in both directions.
		termlldesign = getLayoutInflater().inflate(R.layout.license_agreement, null);
		termllContent.addView(termlldesign, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Nothing to agree to here: the agree control stays hidden.
		agreement_btn_ll = (LinearLayout) termlldesign.findViewById(R.id.agreement_btn_ll);
		agreement_btn_ll.setVisibility(View.GONE);

		license_webView_txt = (WebView) termlldesign.findViewById(R.id.license_webView_txt);
		license_webView_txt.setWebChromeClient(new WebChromeClient());
		// A plain WebViewClient keeps links followed from the page inside this WebView instead of
		// passing them to a browser.
		license_webView_txt.setWebViewClient(new WebViewClient());
		license_webView_txt.setVerticalScrollBarEnabled(true);
		license_webView_txt.getSettings().setJavaScriptEnabled(true);
		license_webView_txt.loadUrl("file:///android_asset/" + "termscondition_mbs.html");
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
