/*
 * Shows a web page full-screen inside the shared base layout. onCreate hides the inherited top bar
 * and puts a black, vertically centred container around an inflated layout that holds a WebView.
 * It then configures that WebView and loads the address passed in the launching Intent under the
 * "OnLineSeminarurl" extra. onResume sets the static flag floagOnlineSem to false; because the
 * flag is static, every instance of this class shares that one value.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class OnLineSeminar extends BaseActivity {
    WebView onlineseminar_webview;
    LinearLayout onLineSeminarBasell, onLineSeminarinflate, llyout;
    String URL = "";
    static boolean floagOnlineSem = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        base_LY_top.setVisibility(View.GONE);

        onLineSeminarBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
             onLineSeminarBasell.setBackgroundColor(Color.BLACK);
                onLineSeminarBasell.setGravity(android.view.Gravity.CENTER_VERTICAL);
               onLineSeminarinflate=new LinearLayout(this);
                onLineSeminarinflate = (LinearLayout) getLayoutInflater()
                                .inflate(R.layout.online_seminar, null);
                     onlineseminar_webview = (WebView) onLineSeminarinflate.findViewById(R.id.onlineseminar_webview);
                        onLineSeminarBasell.addView(onLineSeminarinflate);
                                                    
                // The launching Intent must carry extras with the "OnLineSeminarurl" key, because
                // getExtras() returns null when the Intent has no extras at all.
                URL = getIntent().getExtras().getString("OnLineSeminarurl");
            onlineseminar_webview.getSettings().setJavaScriptEnabled(true);
            onlineseminar_webview.getSettings().setAllowFileAccess(true);
            
            onlineseminar_webview.getSettings().setAppCacheEnabled(true);
                // The WebView sends this fixed user-agent string instead of its own default, so
                // the server receives the same identifier whatever device runs the app.
                String newUA= "Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17";
                onlineseminar_webview.getSettings().setUserAgentString(newUA);

                onlineseminar_webview.getSettings().setDomStorageEnabled(true);
                onlineseminar_webview.getSettings().setUseWideViewPort(true);
                onlineseminar_webview.getSettings().setBuiltInZoomControls(true);
                // Plugins are switched off, while JavaScript, DOM storage, the app cache and file
                // access stay on. The zoom settings let the wide-viewport page be pinch-zoomed,
                // starting from the zoomed-out default.
                onlineseminar_webview.getSettings().setPluginState(WebSettings.PluginState.OFF);
                onlineseminar_webview.getSettings().setAllowFileAccess(true);
                onlineseminar_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            onlineseminar_webview.getSettings().setSupportZoom(true);
            onlineseminar_webview.loadUrl(URL);
            onlineseminar_webview.setVerticalFadingEdgeEnabled(true);


    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the screen returns to the foreground, so the flag reads false
        // whenever this screen is showing.
        floagOnlineSem= false;
    }

}
