/*
 * Shows the web page named by the "our_promise" Intent extra, covered by a "Loading" dialog for a
 * fixed time. onCreate inflates the page layout into the base container, shows the dialog, hides
 * the top bar, then configures and loads the WebView. It ends by starting a worker thread that
 * sleeps four seconds and then dismisses the dialog on the UI thread. The dialog therefore closes
 * on that timer whether or not the page has finished loading, and onDestroy also closes it if the
 * screen goes first.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class OurPromiseUrlPage extends BaseActivity {
    WebView   our_promise_webview;

    LinearLayout AboutUsTrueReslldesign;

    ProgressDialog lodingProgressDialog;
    LinearLayout AboutUsTrueResllContent;

    /**
     * Declaring this field here hides the inherited field of the same name, so onCreate looks it
     * up by id itself before hiding it.
     */
    LinearLayout base_LY_top;

    String URL = "";
    String content = "";
    String title = "";
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutUsTrueResllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
        AboutUsTrueReslldesign = new LinearLayout(this);
        AboutUsTrueReslldesign = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.our_promise_url_page, null);
        AboutUsTrueResllContent.addView(AboutUsTrueReslldesign);
        // The indeterminate dialog is shown before the page is requested. It is closed by the
        // timer thread below, or with the screen.
        lodingProgressDialog  =  ProgressDialog.show(OurPromiseUrlPage.this, "",
                "Loading", true);
        
        our_promise_webview=(WebView)AboutUsTrueResllContent.findViewById(R.id.our_promise_webview);
        base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
        base_LY_top.setVisibility(View.GONE);

        URL = getIntent().getExtras().getString("our_promise");
        our_promise_webview.getSettings().setJavaScriptEnabled(true);
        our_promise_webview.getSettings().getLoadWithOverviewMode();
        our_promise_webview.getSettings().setUseWideViewPort(true);
        our_promise_webview.getSettings().setAllowFileAccess(true);
        String newUA= "Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17";
        our_promise_webview.getSettings().setUserAgentString(newUA);
        our_promise_webview.getSettings().setBuiltInZoomControls(true);
        our_promise_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // The initial scale is a percentage, so 15 starts the page zoomed far out; with the wide
        // viewport, the page width can fit the screen before the user zooms in.
        our_promise_webview.setInitialScale(15);
        our_promise_webview.getSettings().setSupportZoom(true); 
        our_promise_webview.loadUrl(URL);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of being handed to an outside browser.
        our_promise_webview.setWebViewClient(new WebViewClient());
        
        // Dismiss the loading dialog after a fixed delay
        Thread _trd1 = new Thread() { 
            public void run() { 
            try
            { 
                sleep(4000); 
                        // The dismiss is posted back to the UI thread, because the dialog must not
                        // be touched from this worker thread.
                        runOnUiThread(new Runnable() {
                             public void run() { 
                                lodingProgressDialog.dismiss();
                             } 
                        });
            }
            catch (InterruptedException e) { 
            // An interrupt ends the sleep early and skips the dismiss, which leaves the dialog
            // open until onDestroy closes it.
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

}
