/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, inside the base
 * layout that BaseActivity provides, with the shared top bar hidden. The WebView runs JavaScript
 * but cannot reach local files, and it starts zoomed out. A loading dialog opens before the page
 * load starts. A background thread closes it after a fixed four seconds, whether or not the page
 * has finished, and onDestroy closes it too.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class AboutUs extends BaseActivity {

    LinearLayout AboutUsTrueReslldesign;
    LinearLayout AboutUsTrueResllContent;

    WebView about_us_webview;
    ProgressDialog lodingProgressDialog;

    String URL = "";
    String content = "";
    String title = "";

    LinearLayout base_LY_top;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AboutUsTrueResllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
        AboutUsTrueReslldesign = new LinearLayout(this);
        // Inflating with a null parent and then calling addView attaches the page layout, but the
        // root's XML layout parameters are not applied.
        AboutUsTrueReslldesign = (LinearLayout) getLayoutInflater().inflate(
                R.layout.about_us_page, null);
        AboutUsTrueResllContent.addView(AboutUsTrueReslldesign);

        lodingProgressDialog = ProgressDialog.show(this, "", "Loading",
                true);
        about_us_webview = (WebView) AboutUsTrueResllContent
                .findViewById(R.id.about_us_webview);

        base_LY_top = (LinearLayout) findViewById(R.id.base_LY_top);
        // The top bar belongs to the base layout, so every screen built on BaseActivity has to
        // hide it itself.
        base_LY_top.setVisibility(View.GONE);

        Intent i = getIntent();
        Bundle b = i.getExtras();
        // The intent must carry extras; without them, b is null and this line throws.
        URL = b.getString("url");

        about_us_webview.getSettings().setJavaScriptEnabled(true); //if your page is using javascript
        about_us_webview.getSettings().getLoadWithOverviewMode();
        about_us_webview.getSettings().setUseWideViewPort(true);
        // These three settings stop the loaded page from reading device files or reaching other
        // origins through file URLs.
        about_us_webview.getSettings().setAllowFileAccess(false);
        about_us_webview.getSettings().setAllowFileAccessFromFileURLs(false);
        about_us_webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        about_us_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
        about_us_webview.getSettings().setBuiltInZoomControls(true);
        about_us_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // An initial scale of 15 percent, together with the wide viewport, shows a desktop-width
        // page fully zoomed out; the user can then zoom with the built-in controls.
        about_us_webview.setInitialScale(15);
        about_us_webview.getSettings().setSupportZoom(true);
        about_us_webview.loadUrl(URL);
        // The four-second timer runs on its own thread so the UI thread is never blocked by sleep.
        Thread _trd1 = new Thread() {
            public void run() {
                try {
                    sleep(4000);
                    // Dialogs may only be touched on the UI thread, so the dismiss is posted back
                    // to it.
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

}
