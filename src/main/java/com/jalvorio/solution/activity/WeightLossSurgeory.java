/*
 * Shows a web page whose address comes from the intent extra "url", inside the shared base layout
 * on a white background, with the top bar hidden. onCreate inflates the page layout and opens a
 * modal loading dialog. It then sets up the WebView for JavaScript, a wide viewport and zoom, and
 * loads the address. A background thread waits two seconds and then closes the dialog on the UI
 * thread; onDestroy closes it too. onStart and onStop keep the app-wide foreground flag in step.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WeightLossSurgeory extends BaseActivity{
	
	WebView weightloss_surgery_webView;
	String URL = "";
	ProgressDialog lodingProgressDialog;
	/**
	 * base_LY_top here hides the base class field of the same name, so it is looked up again by id
	 * before being hidden.
	 */
	LinearLayout base_LY_top,WeightLossSurgeoryGrllContent,WeightLossSurgeorylldesign;
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        WeightLossSurgeoryGrllContent= (LinearLayout) findViewById(R.id.baseLinearLayout);
        WeightLossSurgeoryGrllContent.setBackgroundColor(Color.WHITE);
        
        WeightLossSurgeorylldesign = new LinearLayout(this);
        WeightLossSurgeorylldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.weightloss_surgeory, null);
        WeightLossSurgeoryGrllContent.addView(WeightLossSurgeorylldesign);
        
        // Closed by the timer below (or with the screen), not by page load, so it may close
        // before or after the page appears.
        lodingProgressDialog = ProgressDialog.show(WeightLossSurgeory.this, "","Loading", true);
		
		base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
		base_LY_top.setVisibility(View.GONE);
		
		// Key "url" is used here, not WebViewActivity.B_KEY_URL. An intent without extras makes
		// getExtras() return null and this line throw.
		URL = getIntent().getExtras().getString("url");

		// Found through the content container, which by now holds the inflated layout.
		weightloss_surgery_webView = (WebView)WeightLossSurgeoryGrllContent.findViewById(R.id.weightloss_surgery_webView);
		
		weightloss_surgery_webView.getSettings().setJavaScriptEnabled(true);
		weightloss_surgery_webView.getSettings().getLoadWithOverviewMode();  
		weightloss_surgery_webView.getSettings().setUseWideViewPort(true);                                                // This pertains to if the website/page is too wide for your app.
		
		weightloss_surgery_webView.getSettings().setAllowFileAccess(true);
		weightloss_surgery_webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		
		//zoom
		
		weightloss_surgery_webView.getSettings().setBuiltInZoomControls(true);                                                 
		weightloss_surgery_webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// Starts the page at 15% of its size, zoomed far out.
		weightloss_surgery_webView.setInitialScale(15);
		weightloss_surgery_webView.getSettings().setSupportZoom(true);
		
		weightloss_surgery_webView.loadUrl(URL);
		
		// A plain client keeps followed links inside this WebView; page completion plays no part
		// in closing the dialog.
		weightloss_surgery_webView.setWebViewClient(new WebViewClient());
		
		// Dismiss the loading dialog after a fixed delay
		Thread _trd1 = new Thread (){
			public void run(){
				try {
					// 2000 ms, counted from the end of onCreate's setup whatever the page's
					// progress.
					sleep(2000);

					// The dialog belongs to the UI thread, so the dismiss is posted there rather
					// than run on this thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							lodingProgressDialog.dismiss();
						}
					});

				} catch (InterruptedException e) {
					// An interrupt skips the dismiss, leaving the dialog to close in onDestroy.
					e.printStackTrace();
				}
			}
		};
		_trd1.start();
	}

	@Override
	protected void onDestroy() {
		// The dialog goes with the screen; the timer's later dismiss then does nothing.
		lodingProgressDialog.dismiss();
		super.onDestroy();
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
