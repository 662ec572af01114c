/*
 * Shows a web page in a WebView, taking its URL from the "Victaminsurl" intent extra, under a
 * loading dialog that stays for a fixed six seconds. onCreate inflates the layout into the base
 * container, hides the top bar and calls loadUrl, then a background thread sleeps and dismisses
 * the dialog. onStart and onStop set MyApplication.isAppInForeground while this screen is visible.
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

@SuppressLint("SetJavaScriptEnabled")
public class VitaminsSupplements extends BaseActivity{

	LinearLayout Victaminslldesign,VictaminsllContent;
	LinearLayout base_LY_top;
	WebView vitamins_webview_supplements;
	ProgressDialog lodingProgressDialog;
	String URL="";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog is closed by the timer thread below, whether or not the page has finished
		// loading, or with the screen.
		lodingProgressDialog = ProgressDialog.show(VitaminsSupplements.this, "","Loading", true);
		VictaminsllContent = (LinearLayout) VitaminsSupplements.this.findViewById(R.id.baseLinearLayout);
		VictaminsllContent.setBackgroundColor(Color.WHITE);
		base_LY_top=(LinearLayout) findViewById(R.id.base_LY_top);
		Victaminslldesign=new LinearLayout(this);
		Victaminslldesign = (LinearLayout) this.getLayoutInflater().inflate(R.layout.vitamins_supplements, null);
		VictaminsllContent.addView(Victaminslldesign);

		vitamins_webview_supplements=(WebView) VictaminsllContent.findViewById(R.id.vitamins_webview_supplements);		
		base_LY_top.setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		URL=extras.getString("Victaminsurl");

		loadUrl();

		/****** Create Thread that will sleep for 6 seconds *************/		
		Thread _trd1 = new Thread() {
			public void run() {
				try {
					sleep(6000);
					// Dismissing must run on the UI thread, so the sleeping background thread
					// posts it there.
					runOnUiThread(new Runnable() {
						public void run() {
							lodingProgressDialog.dismiss();
						}
					});
				} catch (InterruptedException e) {							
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

	public void loadUrl() {

		// JavaScript is enabled for the loaded page, which is why the class carries the lint
		// suppression.
		vitamins_webview_supplements.getSettings().setJavaScriptEnabled(true);
		vitamins_webview_supplements.getSettings().getLoadWithOverviewMode();

		// A wide viewport plus a 15 percent initial scale starts the page zoomed out, and built-in
		// zoom controls let the user zoom in.
		vitamins_webview_supplements.getSettings().setUseWideViewPort(true);
		vitamins_webview_supplements.getSettings().setAllowFileAccess(true);

		// A fixed user-agent string makes every request report that mobile browser rather than
		// this WebView's default.
		vitamins_webview_supplements.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		vitamins_webview_supplements.getSettings().setBuiltInZoomControls(true); 
		vitamins_webview_supplements.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		vitamins_webview_supplements.setInitialScale(15);
		vitamins_webview_supplements.getSettings().setSupportZoom(true);
		vitamins_webview_supplements.loadUrl(URL);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		vitamins_webview_supplements.setWebViewClient(new WebViewClient());

	}

	@Override
    protected void onStart()
    {
        super.onStart();
        // Set on start and cleared on stop, so the flag follows whether this screen is visible.
        MyApplication.isAppInForeground = true;
    }
	
	  @Override
	    protected void onStop()
	    {
	        super.onStop();
	        MyApplication.isAppInForeground = false;

	    }
}
