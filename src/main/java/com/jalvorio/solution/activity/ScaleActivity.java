/*
 * Lets the user connect or disconnect one of two scale services, Aria and Withings, and refuses to
 * start one service's login while the other is connected. The connection state lives in
 * PreferenceUtils flags. onCreate reads them to paint each status label, and each click handler
 * reads them to choose a login screen, a disconnect confirmation, or a prompt to drop the other
 * service first. Login and disconnect screens are started for a result: request codes 2 and 4 are
 * the Aria and Withings logins, and 3 and 5 are the Aria and Withings disconnects.
 * onActivityResult rereads the flags to update the labels, and the flag and flag_aria fields let a
 * finished disconnect of one service lead straight into the login of the other.
 */
package com.jalvorio.solution.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;

public class ScaleActivity extends BaseActivity {

	RelativeLayout arialoginbtnLayout;
	RelativeLayout withngs_layout_btn;
	LinearLayout baseLayout;
	RelativeLayout DeviceLayout;

	/**
	 * Set when the user agrees to drop Withings in order to connect Aria. showDiscnctWithingspopup
	 * reads it to open the Aria login once the Withings disconnect has succeeded.
	 */
	private Boolean flag = false;
	/**
	 * The reverse of flag: set when Aria is dropped to make way for Withings, and read by
	 * showDiscnctAriapopup to open the Withings login.
	 */
	private Boolean flag_aria = false;

	private TextView connectdAriaTxtview,connectdWithngsTxtview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Relies on super.onCreate having set a content view that contains baseLinearLayout; all
		// later lookups search through baseLayout.
		baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
		DeviceLayout = new RelativeLayout(this);
		// Inflated with no parent, so the root's XML layout attributes are not applied; addView
		// below attaches it with the LinearLayout's default params.
		DeviceLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.scalelayout, null);
		baseLayout.addView(DeviceLayout);

		arialoginbtnLayout = (RelativeLayout) baseLayout.findViewById(R.id.sec_Ll0);
		withngs_layout_btn = (RelativeLayout) baseLayout.findViewById(R.id.sec_Ll1);
		connectdAriaTxtview =(TextView) baseLayout.findViewById(R.id.connectedtextview);
		connectdWithngsTxtview =(TextView) baseLayout.findViewById(R.id.connectedtextview_withngs);

		// A label is switched to a green "Connected" only when its service's stored status is
		// true; otherwise it keeps the text the layout gives it.
		if(PreferenceUtils.getAria_status(ScaleActivity.this)){
			connectdAriaTxtview.setText("Connected");
			connectdAriaTxtview.setTextColor(Color.GREEN);
		}
		if(PreferenceUtils.getwithings_status(ScaleActivity.this)){
			connectdWithngsTxtview.setText("Connected");
			connectdWithngsTxtview.setTextColor(Color.GREEN);
		}

		// Aria row: if Aria is connected, confirm a disconnect. Otherwise, if offline, warn about
		// the internet; if Withings is connected, offer to disconnect it first; else open
		// AriaScaleLogin under request code 2. Connectivity is checked before Withings, so an
		// offline user sees the internet warning even when Withings would also block.
		arialoginbtnLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PreferenceUtils.getAria_status(ScaleActivity.this)) {
					showpopup(ScaleActivity.this,
							"Do you want to disconnect your device?");
				} else {
					if (AldaLorUtils.isConnectivityAvailable(ScaleActivity.this)) {
						if(!PreferenceUtils.getwithings_status(ScaleActivity.this)){
							Intent intent = new Intent(ScaleActivity.this,
									AriaScaleLogin.class);
							startActivityForResult(intent, 2);
						}else{
							showpopup_withings_first(ScaleActivity.this,"You need to disconnect from Withings to connect with Aria scale");
						}
					} else {
						AldaLorUtils
								.showDoalogPopUp(
										ScaleActivity.this,
										"The application requires working internet connection.");
					}
				}
			}
		});
		// The same decision tree as the Aria row with the roles swapped: the Withings login goes
		// out under request code 4, and an existing Aria connection is offered for disconnection
		// first.
		withngs_layout_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (PreferenceUtils.getwithings_status(ScaleActivity.this)) {
					showpopup_withings(ScaleActivity.this,
							"Do you want to disconnect your device?");
				} else {
					if (AldaLorUtils.isConnectivityAvailable(ScaleActivity.this)) {
						if(!PreferenceUtils.getAria_status(ScaleActivity.this)){
							Intent intent = new Intent(ScaleActivity.this,
									WithingsLogin.class);
							startActivityForResult(intent, 4);
						}else{
							showpopup_aria_first(ScaleActivity.this,"You need to disconnect from Aria scale to connect with Withings");
						}						
					} else {
						AldaLorUtils
								.showDoalogPopUp(
										ScaleActivity.this,
										"The application requires working internet connection.");
					}
				}
			}
		});
	}


	/**
	 * Each branch checks the stored status as well as RESULT_OK. A result without the matching
	 * status change leaves the label alone and shows nothing. Example: request 3 returns RESULT_OK
	 * but getAria_status is still true, so nothing changes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == RESULT_OK) {
			if (PreferenceUtils.getAria_status(ScaleActivity.this)) {
				AldaLorUtils.showDoalogPopUp(ScaleActivity.this,
						"Your device is connected successfully.");
				connectdAriaTxtview.setText("Connected");
				connectdAriaTxtview.setTextColor(Color.GREEN);
			}
		}
		if (requestCode == 3 && resultCode == RESULT_OK) {
			if (!PreferenceUtils.getAria_status(ScaleActivity.this)){
				// Only the text is cleared; the green colour stays for the next time "Connected"
				// is written.
				connectdAriaTxtview.setText("");
				// Whether the Withings login follows is decided inside this dialog, through
				// flag_aria.
				showDiscnctAriapopup(
						ScaleActivity.this,
						"You have disconnected your device from Aria scale.");
			}
		}
		if(requestCode == 4 && resultCode == RESULT_OK){
			if(PreferenceUtils.getwithings_status(ScaleActivity.this)){
				AldaLorUtils.showDoalogPopUp(ScaleActivity.this,"Your device is connected successfully.");
				connectdWithngsTxtview.setText("Connected");
				connectdWithngsTxtview.setTextColor(Color.GREEN);
			}
		}
		if(requestCode == 5 && resultCode == RESULT_OK){
			if (!PreferenceUtils.getwithings_status(ScaleActivity.this)){
				connectdWithngsTxtview.setText("");
				showDiscnctWithingspopup(
						ScaleActivity.this,
						"You have disconnected your device from Withings.");
			}
		}
	}

	/**
	 * Confirmation for disconnecting Aria. YES checks connectivity again at tap time, because the
	 * network can drop while the dialog is open, and then starts DisconnectAriaScale under request
	 * code 3.
	 */
	private void showpopup(Context mcontext, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("My Bariatric Solutions");
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (AldaLorUtils.isConnectivityAvailable(ScaleActivity.this)) {
							Intent i1 = new Intent(ScaleActivity.this,
									DisconnectAriaScale.class);
							startActivityForResult(i1, 3);
						} else {
							AldaLorUtils
									.showDoalogPopUp(
											ScaleActivity.this,
											"The application requires working internet connection.");
						}
					}
				});
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}
	/**
	 * Shown when the Withings login is blocked by an Aria connection. YES sets flag_aria and then
	 * starts the Aria disconnect under request code 3, so a successful result leads into the
	 * Withings login; NO only closes the dialog.
	 */
	private void showpopup_aria_first(Context mcontext, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("My Bariatric Solutions");
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(AldaLorUtils.isConnectivityAvailable(ScaleActivity.this)){
							flag_aria=true;
							Intent i1 = new Intent(ScaleActivity.this, DisconnectAriaScale.class);
							startActivityForResult(i1, 3);
						}else{
							AldaLorUtils
									.showDoalogPopUp(
											ScaleActivity.this,
											"The application requires working internet connection.");
						}
					}
				});
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}
	/**
	 * Confirmation for disconnecting Withings: YES starts DisconnectWithingsScale under request
	 * code 5. The NO handler writes true to the stored Withings status before closing the dialog.
	 */
	private void showpopup_withings(Context mcontext, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("My Bariatric Solutions");
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (AldaLorUtils.isConnectivityAvailable(ScaleActivity.this)) {
							Intent i2 = new Intent(ScaleActivity.this,
									DisconnectWithingsScale.class);
							startActivityForResult(i2, 5);
						} else {
							AldaLorUtils
									.showDoalogPopUp(
											ScaleActivity.this,
											"The application requires working internet connection.");
						}
					}
				});
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PreferenceUtils.setwithings_status(ScaleActivity.this, true);
						dialog.cancel();
					}
				});
		alertDialog.show();
	}
	/**
	 * Shown when the Aria login is blocked by a Withings connection. flag is set just after
	 * startActivityForResult, and the result is delivered only after this handler returns, so
	 * showDiscnctWithingspopup still sees it.
	 */
	private void showpopup_withings_first(Context mcontext, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("My Bariatric Solutions");
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(AldaLorUtils.isConnectivityAvailable(ScaleActivity.this)){
							Intent i2 = new Intent(ScaleActivity.this, DisconnectWithingsScale.class);
							startActivityForResult(i2, 5);
							flag=true;
						}else{
							AldaLorUtils
									.showDoalogPopUp(
											ScaleActivity.this,
											"The application requires working internet connection.");
						}
					}
				});
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PreferenceUtils.setwithings_status(ScaleActivity.this, true);
						dialog.cancel();
					}
				});
		alertDialog.show();
	}
	/**
	 * A notice that cannot be cancelled, shown after a Withings disconnect. Ok is the only way
	 * out; when flag was set by the disconnect-first prompt, Ok opens AriaScaleLogin under request
	 * code 2.
	 */
	private void showDiscnctWithingspopup(final Context mcontext, String message) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mcontext);
		// set title
		alertDialogBuilder.setTitle("My Bariatric Solutions");
		// set dialog message
		alertDialogBuilder
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						if (flag) {
							Intent intent = new Intent(ScaleActivity.this,
									AriaScaleLogin.class);
							startActivityForResult(intent, 2);
						}
						dialog.cancel();
					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * The Aria counterpart: Ok opens WithingsLogin under request code 4 when flag_aria is set.
	 */
	private void showDiscnctAriapopup(final Context mcontext, String message) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mcontext);
		// set title
		alertDialogBuilder.setTitle("My Bariatric Solutions");
		// set dialog message
		alertDialogBuilder
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						if (flag_aria) {
							Intent intent = new Intent(ScaleActivity.this,
									WithingsLogin.class);
							startActivityForResult(intent, 4);
						}
						dialog.cancel();
					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}


	/**
	 * MyApplication.isAppInForeground follows this screen's visibility: onStart sets it to true
	 * and onStop sets it to false.
	 */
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

}
