/*
 * Embeds a server page in a WebView and closes the screen with RESULT_OK once that page reports
 * success. onCreate shows a progress dialog and reads the user id from default shared preferences.
 * It then loads the server URL, configures the WebView and registers a JavaScript bridge named
 * INTERFACE. After each page finishes, a javascript: URL passes the body text to processContent.
 * On the UI thread, processContent shows the text and checks it against the current URL. The
 * dialog is closed 3 seconds after a page finishes, in the error paths, or in onDestroy.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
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
 * Silences the lint warning raised by enabling JavaScript on the WebView below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WithingsLogin extends BaseActivity{

    LinearLayout baseLL;
    ProgressDialog dialog;
    RelativeLayout fitBitRR;
    Button fit_bit_login_connect_btn;
    WebView fitbit_login_webview;
    TextView fitbit_login_textview;
    /**
     * Last body text received through the bridge; it is written in processContent and compared
     * with "success" in the posted Runnable.
     */
    String content1 = "";
    /**
     * Falls back to "nothing" when no id is stored, so the URL then carries user_id=nothing.
     */
    String struser_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
        fitBitRR = (RelativeLayout) getLayoutInflater().inflate(R.layout.fitbit_login_screen, null);
        baseLL.addView(fitBitRR);

        fitbit_login_webview = (WebView) baseLL.findViewById(R.id.fitbit_login_webview);
        fitbit_login_textview = (TextView) baseLL.findViewById(R.id.fitbit_login_textview);

        // The dialog is indeterminate and has no title. It is closed by the timer in
        // onPageFinished, by the catch blocks, or by dismissProgressDialog.
        dialog = ProgressDialog.show(this, "", "Loading", true);

        struser_id = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", "nothing");

        // The clinic id is fixed. With user id 42, the URL is SERVER_ROOT +
        // "WithWeights/index?clinic_id=38&user_id=42", and the id is appended without URL
        // encoding.
        String URL = AldaLorConstants.SERVER_ROOT + "WithWeights/index?clinic_id=38&user_id=" + struser_id;

        try {
            fitbit_login_webview.loadUrl(URL);
            try {
                fitbit_login_webview.getSettings().getLoadWithOverviewMode();
                fitbit_login_webview.getSettings().setUseWideViewPort(true);
                fitbit_login_webview.getSettings().setAllowFileAccess(true);
                fitbit_login_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
                fitbit_login_webview.getSettings().setBuiltInZoomControls(true);
                fitbit_login_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                fitbit_login_webview.setInitialScale(15);
                fitbit_login_webview.getSettings().setSupportZoom(true);
                // Both the bridge call and the javascript: URL in onPageFinished need JavaScript
                // enabled.
                fitbit_login_webview.getSettings().setJavaScriptEnabled(true);
                // The name INTERFACE must match window.INTERFACE in the script injected after each
                // page load.
                fitbit_login_webview.addJavascriptInterface(new MyJavaScriptInterface(fitbit_login_textview), "INTERFACE");
            } catch (Exception e2) {
                dialog.dismiss();
                e2.setStackTrace(null);
            }

            try {
                // onPageFinished fires for every page that finishes, including intermediate pages
                // of the login flow, so processContent receives each page's text in turn.
                fitbit_login_webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        try {
                            // Sends the visible text of the first body element to the bridge,
                            // which runs processContent off the UI thread.
                            view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
                            // The dismissal is timed at 3000 ms after each page finish and does
                            // not depend on the bridge result.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // This method will be executed once the timer is over
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            }, 3000);
                        } catch (Exception e) {
                            dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                dialog.dismiss();
                ex.printStackTrace();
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
    protected void onDestroy()
    {
        // Closing the dialog before the activity is torn down keeps its window from outliving the
        // activity.
        dismissProgressDialog();
        super.onDestroy();
    }
    /**
     * The isShowing check makes repeat calls, or calls after the timer already closed the dialog,
     * do nothing.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * An inner class, so it can reach content1, the WebView and setResult/finish of the enclosing
     * activity.
     */
    class MyJavaScriptInterface {

        private TextView contentView;

        public MyJavaScriptInterface(TextView aContentView) {

            contentView = aContentView;
        }

        /**
         * Without this annotation the method is not callable from page JavaScript on API 17 and
         * later.
         */
        @JavascriptInterface

        public void processContent(String aContent) {
            // A final copy so the anonymous Runnable can capture it.
            final String content = aContent;
            WithingsLogin.this.content1 = aContent;

            // Bridge calls arrive on a background thread, so the TextView update and
            // WebView.getUrl are posted to the UI thread.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentView.setText(content);
                    Log.i("contentView.setText(content)  ", content);
                    String contentUrl = fitbit_login_webview.getUrl();
                    Log.i("contentUrl  ", "" + contentUrl);
                    // Both tests must pass: the text must equal exactly "success" (case and
                    // whitespace count), and the page must come from SERVER_ROOT. A foreign page
                    // that shows "success" therefore does not finish the screen.
                    if(WithingsLogin.this.content1.equals("success") && contentUrl != null && contentUrl.startsWith(AldaLorConstants.SERVER_ROOT)){

                        // The status flag is persisted before the caller gets RESULT_OK with an
                        // empty intent.
                        PreferenceUtils.setwithings_status(WithingsLogin.this,true);
                        Intent intent=new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

    }

}
