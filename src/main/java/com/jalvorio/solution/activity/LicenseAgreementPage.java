/*
 * Shows the terms page from an app asset in a WebView and, once the user agrees, records agreement
 * in default shared preferences and moves on. The agree text and its surrounding layout run the
 * same handler. It stores the agreement, reads back a login marker, and opens the dashboard when
 * the user is already logged in or the required-info screen otherwise. It then finishes, so back
 * cannot return here.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

@SuppressLint("SetJavaScriptEnabled") public class LicenseAgreementPage extends Activity{

	TextView license_agree_btn;
	WebView license_webView_txt;
	
	String checkValue = null;
	String checkValue1 = null;
	
	LinearLayout agreement_btn_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.license_agreement);

		license_agree_btn = (TextView) findViewById(R.id.license_agree_btn);
		license_webView_txt = (WebView) findViewById(R.id.license_webView_txt);
		final SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		license_webView_txt.setWebChromeClient(new WebChromeClient());

		agreement_btn_ll=(LinearLayout)findViewById(R.id.agreement_btn_ll);

		  // A failure while loading the page is caught and ignored, so the agree controls still
		  // work even if the terms do not show.
		  try {
			  PlayWithRawFiles();
		} catch (final Exception e) {
			String eMsg = new String();
		}

		license_agree_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("i_agree", "1");
				prefsEditor.putString("check_status", "1");
				// commit writes synchronously, so the read below already sees check_status as "1".
				prefsEditor.commit();
				
				checkValue = myPrefs.getString("check_status", "nothing");
				
				checkValue1 = myPrefs.getString("logedValue", "nothing");
				
				// Since check_status was just set to "1", routing depends only on logedValue. A
				// missing value gives "nothing" and the required screen, a value ending in "1"
				// gives the dashboard, and anything else, such as "0", gives the required screen.
				if (checkValue.equals("1") && checkValue1.endsWith("nothing"))
				{
					 Intent mIntent = new Intent(LicenseAgreementPage.this,
							 RequiredActivity.class);
					 startActivity(mIntent);
					 finish();
				} 
				else if (checkValue1.endsWith("1")) {
					 Intent mIntent = new Intent(LicenseAgreementPage.this,
							 DashboardActivity.class);
					 startActivity(mIntent);
					 finish();
				} else {
					 Intent mIntent = new Intent(LicenseAgreementPage.this,
							 RequiredActivity.class);
					 startActivity(mIntent);
					 finish();
				}

				finish();
			}
		});
		// Same handler as the agree text, so a tap anywhere on the button area also agrees.
		agreement_btn_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("i_agree", "1");
				prefsEditor.putString("check_status", "1");
				prefsEditor.commit();
				
				checkValue = myPrefs.getString("check_status", "nothing");
				
				checkValue1 = myPrefs.getString("logedValue", "nothing");
				
				if (checkValue.equals("1") && checkValue1.endsWith("nothing"))
				{
					 Intent mIntent = new Intent(LicenseAgreementPage.this,
							 RequiredActivity.class);
					 startActivity(mIntent);
					 finish();
				} 
				else if (checkValue1.endsWith("1")) {
					 Intent mIntent = new Intent(LicenseAgreementPage.this,
							 DashboardActivity.class);
					 startActivity(mIntent);
					 finish();
				} else {
					 Intent mIntent = new Intent(LicenseAgreementPage.this,
							 RequiredActivity.class);
					 startActivity(mIntent);
					 finish();
				}

				finish();
			}
		});

	}

	
/**
 * Configures the WebView with a plain WebViewClient, so links load inside it, enables JavaScript
 * and scrollbars, and loads the bundled terms HTML from the assets folder.
 */
public void PlayWithRawFiles() throws IOException {	
		
		license_webView_txt.setWebChromeClient(new WebChromeClient());
		license_webView_txt.setWebViewClient(new WebViewClient());
		license_webView_txt.setHorizontalScrollBarEnabled(true);
		license_webView_txt.setVerticalScrollBarEnabled(true);
		license_webView_txt.getSettings().setJavaScriptEnabled(true);

		license_webView_txt.setScrollbarFadingEnabled(true);
		
		license_webView_txt.loadUrl("file:///android_asset/"+"termscondition_mbs.html");
	
	}
		
	@Override
    protected void onStart() {
        super.onStart();
        // Keeps the shared foreground flag set while this page is visible.
        MyApplication.isAppInForeground = true;        
    }    
	@Override
    protected void onStop() {
        super.onStop();
        MyApplication.isAppInForeground = false;        
    }


}
