/*
 * Runs the Jawbone connection flow inside a WebView and reports completion to the caller through
 * the activity result. onCreate shows a progress dialog, builds the connect URL from the stored
 * user id, configures the WebView with JavaScript and a bridge object, and installs a client whose
 * onPageFinished injects script that calls MyJavaScriptInterface.processContent with the page
 * text. processContent hands the check to the UI thread, where the URL and the text decide whether
 * to finish. The progress dialog is closed two seconds after each page finish, on a setup failure,
 * or when the activity is destroyed.
 */
package com.jalvorio.solution.activity;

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

/**
 * Loads the clinic's Jawbone connect page for this user. After each page load the page's body text
 * is read back, and when it is exactly "success" on a page of the clinic's server the connection is
 * stored and RESULT_OK is returned.
 */
public class JawboneLogin extends BaseActivity {

	private LinearLayout baseLL;
	private RelativeLayout fitBitRR;
	private TextView fitbit_login_textview;
	private WebView fitbit_login_webview;
	private Button fit_bit_login_connect_btn;

	private ProgressDialog dialog;
	/**
	 * Latest body text from the page; written by the bridge call and read by the check it posts to
	 * the UI thread.
	 */
	private String content1 = "";

	String struser_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);

		// Inflate the view from a predefined XML layout
		fitBitRR = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.fitbit_login_screen, null);

		baseLL.addView(fitBitRR);

		fitbit_login_webview = (WebView) baseLL
				.findViewById(R.id.fitbit_login_webview);
		fitbit_login_textview = (TextView) baseLL
				.findViewById(R.id.fitbit_login_textview);
		dialog = ProgressDialog.show(JawboneLogin.this, "", "Loading", true);

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(JawboneLogin.this);

		// Without a stored user id, the default "nothing" is placed in the URL.
		struser_id = settings.getString("user_id", "nothing");
		String URL = "";
			URL = AldaLorConstants.SERVER_ROOT + "Jawbones/index?clinic_id=38&user_id="
					+ struser_id;
		try {
			fitbit_login_webview.loadUrl(URL);

			try {
				fitbit_login_webview.getSettings().getLoadWithOverviewMode();
				fitbit_login_webview.getSettings().setUseWideViewPort(true);
				fitbit_login_webview.getSettings().setAllowFileAccess(true);
				fitbit_login_webview
						.getSettings()
						.setUserAgentString(
								"Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
				fitbit_login_webview.getSettings().setBuiltInZoomControls(true);
				fitbit_login_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				// The initial scale is a percentage, so 15 opens the page at 15% zoom; built-in
				// zoom controls let the user enlarge it.
				fitbit_login_webview.setInitialScale(15);
				fitbit_login_webview.getSettings().setSupportZoom(true);
				fitbit_login_webview.getSettings().setJavaScriptEnabled(true);
				// The name "INTERFACE" must match window.INTERFACE in the script injected after
				// each page load.
				fitbit_login_webview.addJavascriptInterface(
						new MyJavaScriptInterface(fitbit_login_textview),
						"INTERFACE");
			} catch (Exception e) {
				dialog.dismiss();
				e.setStackTrace(null);
			}
			fitbit_login_webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(final WebView view,
						final String currentUrl) {

					String javascript = "javascript:";
					try {
						// Hand the page body text back to MyJavaScriptInterface
						view.loadUrl(javascript
								+ "window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
						// onPageFinished runs on the UI thread, so the handler posts there; each
						// page load schedules one dismissal 2000 ms later, and
						// dismissProgressDialog ignores a dialog that is already closed.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								dismissProgressDialog();
							}
						}, 2000);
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

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class MyJavaScriptInterface {
		private TextView contentView;

		public MyJavaScriptInterface(TextView aContentView) {
			contentView = aContentView;
		}

		@JavascriptInterface
		public void processContent(final String aContent) {
			content1 = aContent;

			contentView.post(new Runnable() {

				@Override
				public void run() {
					contentView.setText(aContent);
					Log.i("contentView.setText(content)  ", aContent);
					// Read inside the posted runnable because WebView methods must be called on
					// the UI thread.
					String contentUrl = fitbit_login_webview.getUrl();
					Log.i("contentUrl  ", "" + contentUrl);

					// Only body text exactly equal to "success", on a page of the clinic's server,
					// finishes the page. Anything else leaves the login page open.
					if (content1.equals("success") && contentUrl != null && contentUrl.startsWith(AldaLorConstants.SERVER_ROOT)) {
						PreferenceUtils.setJawbone_status(JawboneLogin.this, true);
						PreferenceUtils.setJawbon_login(JawboneLogin.this, "2");
						Intent i = new Intent();
						// An empty intent with RESULT_OK tells a caller that started this page for
						// a result that the connection was made.
						setResult(RESULT_OK, i);
						JawboneLogin.this.finish();
					}
				}
			});

		}

	}

	@Override
	protected void onDestroy() {
		// Closing the dialog before the window goes away keeps it from outliving the activity.
		dismissProgressDialog();
		super.onDestroy();
	}

	private void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
