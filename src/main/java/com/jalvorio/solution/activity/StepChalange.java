/*
 * Lets the user connect or disconnect one of two step trackers, Fitbit or Jawbone, and allows only
 * one of them to be connected at a time. Connection state is kept in PreferenceUtils flags.
 * onCreate sets the labels from those flags, and each click handler either opens a confirmation
 * dialog or starts a login or disconnect activity with a request code: 2 for Fitbit login, 3 for
 * Fitbit disconnect, 4 for Jawbone login and 5 for Jawbone disconnect. onActivityResult updates
 * the labels for each code and shows a follow-up dialog. The two boolean fields remember a pending
 * switch across that round trip, so the other tracker's login can start right after a disconnect.
 */
package com.jalvorio.solution.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;

public class StepChalange extends BaseActivity {
    /**
     * Set when the user agrees to drop Fitbit so Jawbone can be connected. showDiscnctFitbitpopup
     * reads it to go straight into the Jawbone login after the disconnect returns under code 3.
     */
    private Boolean flag_fitbit = false;
    /**
     * Set when the user agrees to drop Jawbone so Fitbit can be connected. showDiscnctJawbonepopup
     * reads it to go straight into the Fitbit login after the disconnect returns under code 5.
     */
    private Boolean flag_jawbone = false;
    /**
     * Container from the view tree set up during super.onCreate; this screen's own content is
     * inflated into it.
     */
    LinearLayout baseLayout;
    RelativeLayout fitbitLayout;
    RelativeLayout fitbitloginbtnLayout;
    RelativeLayout jawbone_layout;
    private TextView connectdfitbitTxtview;
    private TextView connectdJawbonTxtview;
    private TextView fitbitTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, so the view tree holding baseLinearLayout must already
        // exist by then.
        baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        fitbitLayout = new RelativeLayout(this);
        // Inflated with no parent and attached by hand. The child lookups below go through
        // baseLayout, so they only find these views after the addView call.
        fitbitLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.fitbitchlng, null);
        baseLayout.addView(fitbitLayout);
        fitbitloginbtnLayout = (RelativeLayout) baseLayout.findViewById(R.id.sec_Ll1);
        jawbone_layout  = (RelativeLayout) baseLayout.findViewById(R.id.sec_Ll2);
        connectdfitbitTxtview = (TextView) baseLayout.findViewById(R.id.connectedtextview1);
        connectdJawbonTxtview = (TextView) baseLayout.findViewById(R.id.connectedtextviewjawbon);
        fitbitTextView = (TextView) baseLayout.findViewById(R.id.setting_fitbit_textvw);

        // Labels start from the stored connection flags. When a flag is false, the label keeps
        // whatever the inflated layout gives it.
        if(PreferenceUtils.getfitbit_status(this)){
            connectdfitbitTxtview.setText("Connected");
            connectdfitbitTxtview.setTextColor(Color.GREEN);
        }
        if (PreferenceUtils.getJawbone_status(this)) {
            connectdJawbonTxtview.setText("Connected");
            connectdJawbonTxtview.setTextColor(Color.GREEN);
        }

// Three outcomes. If Fitbit is already connected, the user is asked to disconnect it. Otherwise,
// with a network, a connected Jawbone forces a disconnect-first prompt, and only when neither
// tracker is connected does the Fitbit login open under request code 2. Without a network, only a
// message is shown.
fitbitloginbtnLayout.setOnClickListener(new OnClickListener() {

    @Override
    public void onClick(View v) {
        if(PreferenceUtils.getfitbit_status(StepChalange.this)){
            showpopup(StepChalange.this,"Do you want to disconnect your device from Fitbit Tracker?");
        }
        else {
            if(AldaLorUtils.isConnectivityAvailable(StepChalange.this)) {
                if (PreferenceUtils.getJawbone_status(StepChalange.this)) {
                    StepChalange.this.showpopupDisconnectJawbone(StepChalange.this, "You need to disconnect from Jawbone to connect with Fitbit Tracker");
                } else {
                    Intent intent = new Intent(StepChalange.this, StepFitBitLogin.class);
                    startActivityForResult(intent, 2);
                }
            }
            else {
                AldaLorUtils.showDoalogPopUp(StepChalange.this,
                        "The application requires working internet connection.");
            }
        }
    }
});

        // Same logic as the Fitbit handler with the roles swapped. A connected Jawbone leads to
        // the disconnect prompt, a connected Fitbit leads to a prompt to drop Fitbit first, and
        // otherwise JawboneLogin opens under request code 4.
        jawbone_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(PreferenceUtils.getJawbone_status(StepChalange.this)){
                    StepChalange.this.showpopupJawbon(StepChalange.this,"Do you want to disconnect your device from Jawbone?");
                }
                else {
                    if(AldaLorUtils.isConnectivityAvailable(StepChalange.this)) {
                     if (PreferenceUtils.getfitbit_status(StepChalange.this)) {
                            StepChalange.this.showpopupDisconnectFitbit(StepChalange.this, "You need to disconnect from Fitbit Tracker to connect with Jawbone");
                        } else {
                            Intent intent = new Intent(StepChalange.this, JawboneLogin.class);
                            startActivityForResult(intent, 4);
                        }
                     }
                     else {
                        AldaLorUtils.showDoalogPopUp(StepChalange.this,
                                "The application requires working internet connection.");
                    }
                   }
                }
        });

    }


    /**
     * Each request code is checked separately, and only RESULT_OK is acted on, so a cancelled
     * login or disconnect leaves the labels unchanged. For codes 2, 3 and 5 the stored flag is
     * read again rather than trusting the result alone. For example, a Fitbit disconnect that
     * returns RESULT_OK while getfitbit_status is still true changes nothing on screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if (requestCode == 2 && resultCode == RESULT_OK) {
            if (PreferenceUtils.getfitbit_status(this)) {
                connectdfitbitTxtview.setText("Connected");
                connectdfitbitTxtview.setTextColor(Color.GREEN);
                showDoalogPopUpSuccess(StepChalange.this,
                        "Your device is connected successfully.");
            }
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (!PreferenceUtils.getfitbit_status(this)) {
                connectdfitbitTxtview.setText("");
                showDiscnctFitbitpopup(StepChalange.this,
                        "You have disconnected your device from Fitbit Tracker.");
            }
        }
        // Unlike code 2, the stored Jawbone flag is not read here; RESULT_OK alone marks Jawbone
        // as connected on screen.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            connectdJawbonTxtview.setText("Connected");
            connectdJawbonTxtview.setTextColor(Color.GREEN);
            showDoalogPopUpSuccess(StepChalange.this,
                    "Your device is connected successfully.");
        }


        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (!PreferenceUtils.getJawbone_status(this)) {
                connectdJawbonTxtview.setText("");
                showDiscnctJawbonepopup(StepChalange.this,
                        "You have disconnected your device from Jawbone.");
            }
        }
    }

    /**
     * First step of switching from Jawbone to Fitbit. YES sets flag_jawbone and then starts the
     * Jawbone disconnect under code 5; its result leads to showDiscnctJawbonepopup and from there
     * to the Fitbit login. The network is checked again when YES is tapped, since it may have
     * dropped while the dialog was open. The builder always uses this activity, not mcontext.
     */
    private void showpopupDisconnectJawbone(final Context mcontext, String message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(StepChalange.this);
        alertDialog.setTitle("My Bariatric Solutions");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AldaLorUtils.isConnectivityAvailable(StepChalange.this)) {

                            flag_jawbone = true;
                            Intent i = new Intent(StepChalange.this,
                                    DisconnectJawbone.class);
                            startActivityForResult(i, 5);
                        } else {
                            AldaLorUtils.showDoalogPopUp(StepChalange.this,
                                    "The application requires working internet connection.");
                        }
                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }
    /**
     * First step of switching from Fitbit to Jawbone. YES sets flag_fitbit and then starts
     * DisconnectFitbit under code 3; its result leads to showDiscnctFitbitpopup and from there to
     * JawboneLogin.
     */
    private void showpopupDisconnectFitbit(final Context mcontext, String message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(StepChalange.this);
        alertDialog.setTitle("My Bariatric Solutions");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AldaLorUtils.isConnectivityAvailable(StepChalange.this)) {

                            flag_fitbit = true;
                            Intent i = new Intent(StepChalange.this,
                                    DisconnectFitbit.class);
                            startActivityForResult(i, 3);
                        } else {
                            AldaLorUtils.showDoalogPopUp(StepChalange.this,
                                    "The application requires working internet connection.");
                        }
                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Plain Fitbit disconnect, reached when Fitbit is already connected. YES starts
     * DisconnectFitbit under the same code 3 but leaves flag_fitbit alone, so the follow-up dialog
     * only reports the disconnect unless a switch was requested earlier. NO writes true to the
     * stored Fitbit status.
     */
    private void showpopup(final Context mcontext, String message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(StepChalange.this);
        alertDialog.setTitle("My Bariatric Solutions");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AldaLorUtils.isConnectivityAvailable(StepChalange.this)) {

                            Intent i = new Intent(StepChalange.this,
                                    DisconnectFitbit.class);
                            startActivityForResult(i, 3);
                        } else {
                            AldaLorUtils.showDoalogPopUp(StepChalange.this,
                                    "The application requires working internet connection.");
                        }
                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        PreferenceUtils.setfitbit_status(StepChalange.this, true);
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Plain Jawbone disconnect. YES clears the stored Jawbone flag before DisconnectJawbone
     * starts, so the code 5 check finds it false whenever RESULT_OK comes back. NO writes true
     * back to the flag.
     */
    private void showpopupJawbon(final Context mcontext, String message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(StepChalange.this);
        alertDialog.setTitle("My Bariatric Solutions");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AldaLorUtils.isConnectivityAvailable(StepChalange.this)) {

                            PreferenceUtils.setJawbone_status(StepChalange.this, false);
                            Intent i = new Intent(StepChalange.this,
                                    DisconnectJawbone.class);
                            startActivityForResult(i, 5);
                        } else {
                            AldaLorUtils.showDoalogPopUp(StepChalange.this,
                                    "The application requires working internet connection.");
                        }
                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        PreferenceUtils.setJawbone_status(StepChalange.this, true);
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }
    /**
     * Shown after a confirmed Fitbit disconnect and cannot be dismissed without OK. With
     * flag_fitbit set, OK continues the switch by opening JawboneLogin under code 4, whose result
     * marks Jawbone as connected.
     */
    private void showDiscnctFitbitpopup(Context mcontext, String massage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
        alertDialogBuilder.setTitle("My Bariatric Solutions");
        alertDialogBuilder
                .setMessage(massage)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (flag_fitbit) {

                            if (AldaLorUtils.isConnectivityAvailable(StepChalange.this)) {
                                final Intent intent = new Intent(StepChalange.this,
                                        JawboneLogin.class);
                                startActivityForResult(intent, 4);
                            } else {
                                AldaLorUtils.showDoalogPopUp(StepChalange.this,
                                        "The application requires working internet connection.");
                            }
                        }
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Shown after a confirmed Jawbone disconnect and cannot be dismissed without OK. With
     * flag_jawbone set, OK continues the switch by opening StepFitBitLogin under code 2.
     */
    private void showDiscnctJawbonepopup(Context mcontext, String massage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
        alertDialogBuilder.setTitle("My Bariatric Solutions");
        alertDialogBuilder
                .setMessage(massage)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (flag_jawbone) {

                            if (AldaLorUtils.isConnectivityAvailable(StepChalange.this)) {
                                final Intent intent = new Intent(StepChalange.this,
                                        StepFitBitLogin.class);
                                startActivityForResult(intent, 2);
                            } else {
                                AldaLorUtils.showDoalogPopUp(StepChalange.this,
                                        "The application requires working internet connection.");
                            }
                        }
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Static so any activity can call it; used here for both Fitbit and Jawbone success. OK sets
     * MyApplication.isForDashBoard before starting FitBitUserBoard, so the flag is already set
     * when that screen is created. This activity is not finished and stays in the back stack.
     */
    public static void showDoalogPopUpSuccess(final Activity currentActivity, String messageStr) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
        alertDialogBuilder.setTitle("My Bariatric Solutions");

        alertDialogBuilder
                .setMessage(messageStr)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MyApplication.isForDashBoard=true ;
                        Intent i = new Intent(currentActivity, FitBitUserBoard.class);
                        currentActivity.startActivity(i);
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Shared foreground flag: set each time this screen starts and cleared each time it stops.
        MyApplication.isAppInForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.isAppInForeground = false;

    }

}
