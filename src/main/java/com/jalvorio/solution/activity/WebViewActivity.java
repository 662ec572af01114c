/*
 * Shows a web page full screen inside the shared base layout, with a black background and the top
 * bar hidden. The address comes from the launching intent's extras under B_KEY_URL. onCreate
 * inflates the page layout into the base container and opens a modal loading dialog. It then sets
 * up the WebView for JavaScript, a wide viewport and zoom, and loads the address. The client
 * attached afterwards closes the dialog when a page finishes. onStart and onStop keep the app-wide
 * foreground flag in step with this screen.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WebViewActivity extends BaseActivity {
	
	/**
	 * Key callers use for the address. onCreate reads it through getIntent().getExtras(), which is
	 * null when the intent carries no extras, so launching without any makes onCreate throw.
	 */
	public static final String B_KEY_URL = "B_KEY_URL";

    private ProgressDialog lodingProgressDialog;
    private LinearLayout onLineSeminarBasell;
    private WebView onlineseminar_webview;
    private LinearLayout onLineSeminarinflate;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
		// The shared top bar is hidden on this screen.
		base_LY_top.setVisibility(View.GONE);

        onLineSeminarBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
        onLineSeminarBasell.setBackgroundColor(Color.BLACK);
        onLineSeminarBasell.setGravity(Gravity.CENTER_VERTICAL);

        onLineSeminarinflate = new LinearLayout(this);

        // Indeterminate dialog opened before loading starts; nothing but onPageFinished closes it.
        lodingProgressDialog = ProgressDialog.show(this, "", "Loading", true);

        onLineSeminarinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.online_seminar, null);
        onLineSeminarBasell.addView(onLineSeminarinflate);

        onlineseminar_webview = (WebView) onLineSeminarinflate.findViewById(R.id.onlineseminar_webview);

        String URL = getIntent().getExtras().getString(B_KEY_URL);

        onlineseminar_webview.setVisibility(View.VISIBLE);

        onlineseminar_webview.getSettings().setJavaScriptEnabled(true);
        onlineseminar_webview.getSettings().getLoadWithOverviewMode(); 
        onlineseminar_webview.getSettings().setUseWideViewPort(true); 

        onlineseminar_webview.getSettings().setAllowFileAccess(true);         
        onlineseminar_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
        
        onlineseminar_webview.getSettings().setBuiltInZoomControls(true);                                                 
        onlineseminar_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // The value is a percentage, so the page first appears at 15% of its size; the built-in
        // zoom controls let the user enlarge it.
        onlineseminar_webview.setInitialScale(15);  
        onlineseminar_webview.getSettings().setSupportZoom(true);

        onlineseminar_webview.loadUrl(URL);

        // With a WebViewClient set, links followed in the page load inside this view.
        // onPageFinished may run more than once, and a later dismiss on an already closed dialog
        // has no effect.
        onlineseminar_webview.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {

                lodingProgressDialog.dismiss();
            }
        });
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		// True between onStart and onStop; every screen here sets and clears the same static flag.
		MyApplication.isAppInForeground = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}

}
