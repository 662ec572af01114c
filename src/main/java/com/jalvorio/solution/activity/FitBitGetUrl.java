/*
 * Opens a store link in a WebView embedded in BaseActivity's base layout, behind a modal "Loading"
 * dialog. onCreate shows the dialog, inflates the page, wires the call icon, then configures and
 * loads the WebView through loadUrl. Finally it starts a thread that sleeps six seconds and then
 * dismisses the dialog on the UI thread. The timer and onDestroy share lodingProgressDialog, and
 * either of them may close it first.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

@SuppressLint("SetJavaScriptEnabled")
public class FitBitGetUrl extends BaseActivity {

	LinearLayout baseLL;

	WebView fitbit_login_webview_getpage;
	RelativeLayout fitBitRR;
	/**
	 * Assigned first thing in onCreate; onDestroy calls isShowing on it without a null check.
	 */
	ProgressDialog lodingProgressDialog;
	ImageView call_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown before the layout is built. The timer thread below dismisses it, not the page-load
		// events, or onDestroy when the screen closes first.
		lodingProgressDialog = ProgressDialog.show(this, "", "Loading", true);
		baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
		fitBitRR = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.fitbit_geturl, null);
		baseLL.addView(fitBitRR);
		fitbit_login_webview_getpage = (WebView) baseLL
				.findViewById(R.id.fitbit_login_webview_getpage);
		call_btn = (ImageView) baseLL.findViewById(R.id.call_btn);
		call_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogForEMailOkBtn = new DialogForCallOkBtn(FitBitGetUrl.this,
						getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtn.show();
			}
		});
		// Must run after the WebView lookup above, because loadUrl uses
		// fitbit_login_webview_getpage directly.
		loadUrl();
		// Dismiss the loading dialog after a fixed delay
		Thread _trd1 = new Thread() {
			public void run() {
				try {
					// 6000 ms is six seconds, counted from when onCreate starts the thread, not
					// from when the page finishes loading.
					sleep(6000);
					// Dialogs must be touched on the UI thread, so the background thread posts the
					// dismiss there.
					runOnUiThread(new Runnable() {
						public void run() {
							lodingProgressDialog.dismiss();

						}
					});
				} catch (InterruptedException e) {
					// If the sleep is interrupted, the dismiss is skipped and the dialog stays
					// open until onDestroy closes it.
					e.printStackTrace();
				}
			}
		};
		_trd1.start();
	}

	@Override
	protected void onDestroy() {
		// The check skips dismiss when the timer has already closed the dialog.
		if (lodingProgressDialog.isShowing()) {
			lodingProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void loadUrl() {
		// The class-level SuppressLint silences the lint warning for enabling JavaScript here.
		fitbit_login_webview_getpage.getSettings().setJavaScriptEnabled(true);
		fitbit_login_webview_getpage.getSettings().getLoadWithOverviewMode();
		fitbit_login_webview_getpage.getSettings().setUseWideViewPort(true);
		fitbit_login_webview_getpage.getSettings().setAllowFileAccess(true);
		// Each request from this WebView reports this fixed mobile browser user agent instead of
		// the device default.
		fitbit_login_webview_getpage
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		fitbit_login_webview_getpage.getSettings()
				.setBuiltInZoomControls(true);
		fitbit_login_webview_getpage.getSettings().setDefaultZoom(
				WebSettings.ZoomDensity.FAR);
		// The scale is a percentage, so the page first appears at 15 percent zoom.
		fitbit_login_webview_getpage.setInitialScale(15);
		fitbit_login_webview_getpage.getSettings().setSupportZoom(true);
		fitbit_login_webview_getpage
				.loadUrl("http://www.shareasale.com/r.cfm?u=YOUR_AFFILIATE_ID&b=301421&m=31379&afftrack=&urllink=www%2Efitbit%2Ecom%2Fstore ");
		// A plain WebViewClient keeps link clicks and redirects inside this WebView rather than
		// handing them to an external browser.
		fitbit_login_webview_getpage.setWebViewClient(new WebViewClient());
	}

}
