/*
 * Disconnects the user's Aria scale. onCreate inflates the Fitbit login layout and starts
 * YourAsyncTaskAriaDisconnected, which posts AriaGroup for clinic "38" and the current USER_ID in
 * the background. On a "success" reply the stored Aria status is set to false and the screen
 * finishes with RESULT_OK. Any other reply, or a failed request, leaves the screen open with no
 * result set. The task and onDestroy share _ProgressDialog.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.utils.PreferenceUtils;
import com.bridanor.android.service.CommonPostMethodBridanor;

import org.json.JSONObject;

public class DisconnectAriaScale extends BaseActivity {
	private ProgressDialog _ProgressDialog;
	
	LinearLayout baseLL;
	RelativeLayout fitBitRR;
	WebView fitbit_login_webview;
	Button fit_bit_login_connect_btn;
	TextView fitbit_login_textview;
	
	/**
	 * Written in doInBackground and read in onPostExecute; it stays empty if the request throws.
	 */
	private String mResponseAria = "";
	String content1="";
	String struser_id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
		fitBitRR = (RelativeLayout)getLayoutInflater().inflate(R.layout.fitbit_login_screen, null);
		baseLL.addView(fitBitRR);
		fitbit_login_webview = (WebView)baseLL.findViewById(R.id.fitbit_login_webview);
		fitbit_login_textview = (TextView)baseLL.findViewById(R.id.fitbit_login_textview);
		
		new YourAsyncTaskAriaDisconnected().execute();
		
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        MyApplication.isAppInForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.isAppInForeground = false;
    }
	
	@Override
	protected void onDestroy() {
		// The loading dialog closes with the screen, also while a load still runs.
		if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
			_ProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	class YourAsyncTaskAriaDisconnected extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DisconnectAriaScale.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				mResponseAria = commonPost.AriaGroup("38", AldaLorConstants.USER_ID);

				Log.d("GetResponceForParse------------------------------------", mResponseAria);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Closed first, so the dialog goes away whatever the parse below produces.
			_ProgressDialog.dismiss();
				try {
					// Expects a body like {"response":{"msg":"success"}}. An empty or non-JSON
					// reply, or a missing key, throws and is caught below.
					JSONObject jobj = new JSONObject(mResponseAria);
					JSONObject jobj1 = jobj.getJSONObject("response");
					String msg = jobj1.getString("msg");
					if (msg.equalsIgnoreCase("success"))
					{
						// Saved before finishing, so the status is already false when the caller
						// receives RESULT_OK.
						PreferenceUtils.setAria_status(DisconnectAriaScale.this, false);
						Intent intent = new Intent();
	                    setResult(RESULT_OK, intent);
	                    finish();
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
	

		}
	}

}
