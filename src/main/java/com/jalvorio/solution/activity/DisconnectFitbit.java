/*
 * Unlinks the user's Fitbit account as soon as the screen opens. onCreate inflates the
 * fitbit_login_screen layout into the base layout, reads the stored user id and starts
 * YourAsyncTaskFitbitDisconnected. That task posts the request through CommonPostMethodBridanor on
 * a worker thread and keeps the raw reply in mResponsefitbit. It then parses the reply on the main
 * thread. Only a reply whose response.msg is "success" clears the Fitbit status flag, returns
 * RESULT_OK to the caller and closes the screen; any other outcome leaves the screen open without
 * a result. onStart and onStop keep MyApplication.isAppInForeground in step with the screen's
 * visibility.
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

public class DisconnectFitbit extends BaseActivity {
    private ProgressDialog _ProgressDialog;
    WebView fitbit_login_webview;

    TextView fitbit_login_textview;

    Button fit_bit_login_connect_btn;

    LinearLayout baseLL;

    RelativeLayout fitBitRR;

    /**
     * Raw reply text; it stays empty when the request throws, and onPostExecute treats that as no
     * reply.
     */
    private String mResponsefitbit = "";

    String struser_id = "";

    String content1 = "";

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
                .getDefaultSharedPreferences(DisconnectFitbit.this);


        // Without a stored user_id, the literal "nothing" is sent as the id.
        struser_id = preferences.getString("user_id", "nothing");
        new YourAsyncTaskFitbitDisconnected().execute();

    }
    protected void onStart() {
        super.onStart();
        MyApplication.isAppInForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.isAppInForeground = false;    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, also while a load still runs.
        if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
            _ProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs the disconnect request off the main thread. onPreExecute and onPostExecute run on the
     * main thread and show and close the progress dialog.
     */
    class YourAsyncTaskFitbitDisconnected extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {


            // Show ProgressDialog Before Background Task
            _ProgressDialog = ProgressDialog.show(DisconnectFitbit.this, "",
                    "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {


            try {


                PostMethodInterface commonPost = new CommonPostMethodBridanor();
                // The first argument is a fixed "38". The reply is read back in onPostExecute,
                // which AsyncTask runs only after this method returns.
                mResponsefitbit = commonPost.FitbitGroup("38",struser_id);
                Log.d("GetResponceForParse------------------------------------", mResponsefitbit);
            } catch (Exception e) {


                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void unused) {

            // The dialog is closed before parsing, so it goes away on every outcome, including a
            // parse failure.
            _ProgressDialog.dismiss();

            try {

                // An empty reply means the request failed; parsing is skipped and the screen stays
                // open.
                if (!mResponsefitbit.equalsIgnoreCase("")) {

                    JSONObject jsonSucess = new JSONObject(mResponsefitbit);


                    // getJSONObject and getString throw when a key is missing, and the catch below
                    // only logs, so a reply without response.msg ends like a failure.
                    if (jsonSucess.getJSONObject("response")

                            .getString("msg")

                            .equalsIgnoreCase("success")) {

                        PreferenceUtils.setfitbit_status(DisconnectFitbit.this,false);
                        Intent intent = new Intent();
                        // The caller learns of the disconnect only through RESULT_OK; the intent
                        // carries no extras.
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
