/*
 * Unlinks the user's Withings scale as soon as the screen opens, with the fitbit_login_screen
 * layout as its content. onCreate reads the stored user id and starts
 * YourAsyncTaskAriaDisconnected. That task posts WithinigsGroup on a worker thread and keeps the
 * reply in mResponeWithings. On the main thread the reply is parsed. When response.msg is
 * "success" in any letter case, the Withings status flag is cleared, RESULT_OK is set and the
 * activity finishes.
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

public class DisconnectWithingsScale extends BaseActivity {
    private ProgressDialog _ProgressDialog;

    WebView fitbit_login_webview;

    TextView fitbit_login_textview;

    Button fit_bit_login_connect_btn;

    LinearLayout baseLL;

    RelativeLayout fitBitRR;

    private String mResponeWithings = "";

    String content1 = "";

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
                .getDefaultSharedPreferences(DisconnectWithingsScale.this);


        // If no user_id was saved, the literal "nothing" goes out as the id.
        struser_id = preferences.getString("user_id", "nothing");
        new DisconnectWithingsScale.YourAsyncTaskAriaDisconnected().execute();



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


            // Show ProgressDialog Before Background Task
            _ProgressDialog = ProgressDialog.show(DisconnectWithingsScale.this, "",
                    "Loading", true);
        }

        @Override
        protected Void doInBackground(Void... params) {


            try {


                PostMethodInterface commonPost = new CommonPostMethodBridanor();
                // The fixed first argument "38" is passed unchanged. An exception here leaves
                // mResponeWithings empty.
                mResponeWithings = commonPost.WithinigsGroup("38", struser_id);
                Log.d("GetResponceForParse------------------------------------", mResponeWithings);
            } catch (Exception e) {


                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void unused) {

            // Closed before parsing, so the dialog goes away on success and on every failure path.
            _ProgressDialog.dismiss();

            try {


                // An empty reply makes the JSONObject constructor throw a JSONException; the catch
                // below logs it and the screen stays open.
                JSONObject jsonSucess = new JSONObject(mResponeWithings);


                // Any other msg, or a reply lacking response or msg, leaves the activity open
                // without a result.
                if (jsonSucess.getJSONObject("response")

                        .getString("msg")

                        .equalsIgnoreCase("success")) {

                    PreferenceUtils.setwithings_status(DisconnectWithingsScale.this,false);

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();

                }


            }  catch (Exception e) {
                e.printStackTrace();

            }


        }


    }
}
