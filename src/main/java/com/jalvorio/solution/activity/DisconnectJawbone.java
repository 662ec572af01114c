/*
 * Unlinks the user's Jawbone account as soon as the screen opens, using the fitbit_login_screen
 * layout as its content. onCreate reads the stored user id and starts
 * YourAsyncTaskFitbitDisconnected. Its worker thread posts JawbonDisconnect and keeps the reply in
 * mResponseJawbone. Back on the main thread the reply is parsed. If response.msg is "success" in
 * any letter case, the Jawbone status flag is cleared, RESULT_OK is set and the activity finishes;
 * an empty, malformed or unsuccessful reply leaves the screen open.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.controller.PostMethodInterface;
import com.aldalor.utils.PreferenceUtils;
import com.bridanor.android.service.CommonPostMethodBridanor;

import org.json.JSONObject;

public class DisconnectJawbone extends BaseActivity {
    private ProgressDialog _ProgressDialog;
    private WebView fitbit_login_webview;

    private TextView fitbit_login_textview;

    private Button fit_bit_login_connect_btn;

    private LinearLayout baseLL;

    private RelativeLayout fitBitRR;

    private String mResponseJawbone = "";

    private String content1 = "";

    /**
     * Filled in onCreate before the task starts, so the worker thread reads a value that is
     * already set.
     */
    String struser_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
        fitBitRR = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.fitbit_login_screen, null);
        baseLL.addView(fitBitRR);

        fitbit_login_webview = (WebView) baseLL
                .findViewById(R.id.fitbit_login_webview);

        fitbit_login_textview = (TextView) baseLL
                .findViewById(R.id.fitbit_login_textview);



        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(DisconnectJawbone.this);


        // A missing user_id falls back to the literal "nothing", which is then sent as is.
        struser_id = preferences.getString("user_id", "nothing");
        new DisconnectJawbone.YourAsyncTaskFitbitDisconnected().execute();



    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, also while a load still runs.
        if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
            _ProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    class YourAsyncTaskFitbitDisconnected extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {


            // Show ProgressDialog Before Background Task
            _ProgressDialog = ProgressDialog.show(DisconnectJawbone.this, "",
                    "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {


            try {


                PostMethodInterface commonPost = new CommonPostMethodBridanor();
                // If this throws, mResponseJawbone keeps its empty start value and onPostExecute
                // skips parsing.
                mResponseJawbone = commonPost.JawbonDisconnect("38",struser_id);
                Log.d("GetResponceForParse------------------------------------", mResponseJawbone);
            } catch (Exception e) {


                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void unused) {

            // Dismissed first, so the dialog closes whether or not the reply parses.
            _ProgressDialog.dismiss();

            try {

                if (!mResponseJawbone.equalsIgnoreCase("")) {

                    JSONObject jsonSucess = new JSONObject(mResponseJawbone);


                    // Matches "success", "SUCCESS" and other letter cases. A missing response
                    // object or msg key throws and ends in the catch, which only logs.
                    if (jsonSucess.getJSONObject("response")

                            .getString("msg")

                            .equalsIgnoreCase("success")) {
                        // The flag update is issued before setResult and finish, so it comes
                        // before the caller handles RESULT_OK.
                        PreferenceUtils.setJawbone_status(DisconnectJawbone.this,false);
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();


                    }




                }

            }  catch (Exception e) {
                e.printStackTrace();

            }


        }


    }
}
