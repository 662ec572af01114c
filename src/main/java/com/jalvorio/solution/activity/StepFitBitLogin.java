/*
 * Runs the Fitbit connection flow in a WebView pointed at the app's server and finishes with
 * RESULT_OK once a server page reports success. After each page load, an injected script passes
 * the page's body text to MyJavaScriptInterface.processContent, which checks it on the UI thread
 * and stores the Fitbit flags. A loading dialog covers the first load and is dismissed two seconds
 * after a page finishes, or when the activity is destroyed.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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
public class StepFitBitLogin extends BaseActivity {

	private ProgressDialog dialog = null;

	private WebView fitbit_login_webview;
	private TextView fitbit_login_textview;
	private Button fit_bit_login_connect_btn;
	private String content1 = "";

	private LinearLayout baseLL;
	private RelativeLayout fitBitRR;
	String struser_id = "";
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseLL = (LinearLayout)findViewById(R.id.baseLinearLayout);
		fitBitRR = (RelativeLayout) getLayoutInflater().inflate(R.layout.fitbit_login_screen, null);
		baseLL.addView(fitBitRR);

		fitbit_login_webview = (WebView) baseLL.findViewById(R.id.fitbit_login_webview);

		fitbit_login_textview = (TextView) baseLL.findViewById(R.id.fitbit_login_textview);

		dialog = ProgressDialog.show(this, "", "Loading", true);

		SharedPreferences preferences  = PreferenceManager.getDefaultSharedPreferences(StepFitBitLogin.this);
		// When no user_id is stored, "nothing" is used instead and sent to the server as the
		// user_id value.
		struser_id = preferences.getString("user_id", "nothing");

		String URL = AldaLorConstants.SERVER_ROOT + "fitbits?clinic_id=38&user_id="+struser_id;
		try {
			fitbit_login_webview.loadUrl(URL);
			try {
				fitbit_login_webview.getSettings()
						.getLoadWithOverviewMode();
				fitbit_login_webview.getSettings().setUseWideViewPort(true);
				fitbit_login_webview.getSettings().setAllowFileAccess(false);
				String userAgent = "Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) " +
						"AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17";
				fitbit_login_webview.getSettings().setUserAgentString(userAgent);

				fitbit_login_webview.getSettings().setBuiltInZoomControls(true);
				fitbit_login_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				// setInitialScale takes a percentage, so 15 starts the page at 15 percent, with
				// zoom controls enabled around it.
				fitbit_login_webview.setInitialScale(15);

				fitbit_login_webview.getSettings().setSupportZoom(true);
				fitbit_login_webview.getSettings().setJavaScriptEnabled(true);
				// Exposed to page scripts as window.INTERFACE, the name the onPageFinished script
				// calls.
				fitbit_login_webview.addJavascriptInterface(new MyJavaScriptInterface(
						this.fitbit_login_textview), "INTERFACE");

			} catch (Exception e1) {
				dialog.dismiss();
				e1.setStackTrace(null);
				return;
			}

			try {
				fitbit_login_webview.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(final WebView view, String url) {
						try {
							// Hands the page's body text to the JavaScript interface
							view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");

							final Handler handler = new Handler();
							// Closes the dialog two seconds after the page finishes.
							// dismissProgressDialog checks isShowing, so repeated page loads do
							// nothing extra.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									dismissProgressDialog();
								}
							}, 2000);

						} catch (Exception e) {
							dialog.dismiss();
							e.printStackTrace();
							return;
						}

					}

				});
			} catch (Exception e2) {
				dialog.dismiss();
				e2.printStackTrace();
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

	class MyJavaScriptInterface {

		private TextView contentView;

		public MyJavaScriptInterface(TextView aContentView) {
			this.contentView = aContentView;
		}

		@JavascriptInterface
		public void processContent(String aContent) {
			final String content = aContent;
			content1 = aContent;
			contentView.post(new Runnable() {

				@Override
				public void run() {
					contentView.setText(content);
					Log.i("contentView.setText(content)  ", content);

					String contentUrl = fitbit_login_webview.getUrl();
					Log.i("contentUrl  ", ""+contentUrl);

					// Success needs the exact body text "success" and a current URL under
					// SERVER_ROOT. A body reading "Success" or with extra whitespace, or a page on
					// another host, leaves the activity open. On success it writes the flags
					// StepChalange reads, and RESULT_OK reaches its request code 2 check.
					if(content1.equals("success") && contentUrl != null && contentUrl.startsWith(AldaLorConstants.SERVER_ROOT)){
						PreferenceUtils.setfitbit_status(StepFitBitLogin.this, true);
						PreferenceUtils.setfitbit_login(StepFitBitLogin.this, "1");
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					}


				}
			});

		}

	}
	private void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
		dismissProgressDialog();
		super.onDestroy();
	}

}
