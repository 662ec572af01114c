/*
 * Runs the Aria scale connection page for the current user inside BaseActivity's base layout and
 * reports success back to the launching screen. A WebView loads the server page FitbitScales/index
 * with clinic_id 38 and the user's id. Each time a page finishes loading, injected JavaScript
 * sends the body text to MyJavaScriptInterface.processContent. That method shows the text and,
 * when it is exactly "success" and the WebView is on the app's server, saves the Aria status, sets
 * RESULT_OK and finishes. A progress dialog covers loading and is closed two seconds after each
 * page finishes, on setup errors and in onDestroy.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.utils.PreferenceUtils;

@SuppressLint("SetJavaScriptEnabled")
public class AriaScaleLogin extends BaseActivity {

	RelativeLayout fitBitRR;
	LinearLayout baseLL;

	WebView fitbit_login_webview;
	TextView fitbit_login_textview;
	Button fit_bit_login_connect_btn;
	String content1 = "";
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
		fitBitRR = (RelativeLayout) getLayoutInflater().inflate(R.layout.fitbit_login_screen, null);
		baseLL.addView(fitBitRR);

		fitbit_login_webview = (WebView)baseLL.findViewById(R.id.fitbit_login_webview);
		fitbit_login_textview =(TextView) baseLL.findViewById(R.id.fitbit_login_textview);	


		dialog = ProgressDialog.show(this, "","Loading",true);

		// For USER_ID "7", this builds SERVER_ROOT + "FitbitScales/index?clinic_id=38&user_id=7".
		String url=AldaLorConstants.SERVER_ROOT + "FitbitScales/index?clinic_id=38&user_id="+AldaLorConstants.USER_ID; 
		try {
			fitbit_login_webview.loadUrl(url);

			try {
				fitbit_login_webview.getSettings().getLoadWithOverviewMode();
				fitbit_login_webview.getSettings().setUseWideViewPort(true);
				fitbit_login_webview.getSettings().setAllowFileAccess(true);
				fitbit_login_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
				fitbit_login_webview.getSettings().setBuiltInZoomControls(true);
				fitbit_login_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				fitbit_login_webview.setInitialScale(15);
				fitbit_login_webview.getSettings().setSupportZoom(true);
				fitbit_login_webview.getSettings().setJavaScriptEnabled(true);
				// Page scripts reach the bridge as window.INTERFACE; on API 17 and above, only
				// methods marked @JavascriptInterface can be called.
				fitbit_login_webview.addJavascriptInterface(new MyJavaScriptInterface(fitbit_login_textview), "INTERFACE");
			} catch (Exception e) {
				try {
					dialog.dismiss();
					e.setStackTrace(null);
				} catch (Exception e1) {
					dialog.dismiss();
					e1.printStackTrace();
				}
				// Returning here leaves the WebView without the client below, so no page text is
				// ever checked and the screen stays open.
				return;
			}

			try {
				// onPageFinished fires for each completed load, including redirects and later
				// pages, so the text check and the two-second dismiss repeat for every page.
				fitbit_login_webview.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						try {
							// The javascript: URL runs in the current page and calls the bridge
							// with the body's visible text; this needs both JavaScript and the
							// INTERFACE bridge set up above.
							view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
							// onPageFinished runs on the UI thread, so this Handler, and the
							// delayed dismiss it posts, are bound to the UI thread.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									if(dialog!=null){
										dismissProgressDialog();	
									}

								}
							},2000);

						} catch (Exception e) {
							dialog.dismiss();
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				dialog.dismiss();
				e.printStackTrace();
			}
		} catch (Exception e) {
			dialog.dismiss();
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}

	private void dismissProgressDialog() {
		// The isShowing check makes repeated calls, one per finished page plus the one in
		// onDestroy, dismiss only a dialog that is still on screen.
		if(dialog!=null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Inner class, so it can write content1 and reach the activity's WebView, setResult and
	 * finish.
	 */
	class MyJavaScriptInterface {

		private TextView contentView;

		public MyJavaScriptInterface(TextView aContentView) {
			contentView = aContentView;
		}

		@JavascriptInterface
		public void processContent(String aContent) {
			final String content = aContent;
			// content1 holds the latest text, and the posted check reads this field rather than
			// the local copy.
			content1 = aContent;

			contentView.post(new Runnable() {
				public void run() {

					contentView.setText(content);
					Log.i("contentView.setText(content)  ",content);

					// The address is read on the UI thread, inside the posted runnable, because
					// WebView methods must be called there.
					String contentUrl=fitbit_login_webview.getUrl();
					Log.i("contentUrl  ",""+contentUrl);
					// equals is exact and case-sensitive, so "Success" or text with surrounding
					// whitespace fails. The address check stops a page on another host from
					// counting as success.
					if(content1.equals("success") && contentUrl != null && contentUrl.startsWith(AldaLorConstants.SERVER_ROOT)){
						PreferenceUtils.setAria_status(AriaScaleLogin.this, true);
						Intent intent = new Intent();
						// The result is set before finish so the caller's onActivityResult
						// receives RESULT_OK.
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
		}
	}
}
