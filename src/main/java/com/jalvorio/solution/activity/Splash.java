/*
 * Entry screen: it registers the device for push messages, sends an auto-login request for a
 * stored user, and routes to the next screen after a 3000 ms pause. A connectivity check in
 * onCreate, repeated by the Timer from callThread, hands control to NoConnectivityNetwork while
 * offline. The static finishFlag carries that offline state across Splash instances and timer
 * ticks. Routing reads three stored preference strings to pick the license, required-info or
 * dashboard screen. A pending notification from Utils is shown as a dialog under a wake lock,
 * which onDestroy releases.
 */
package com.jalvorio.solution.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.aldalor.controller.PostMethodInterface;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {
	/**
	 * Static, so it outlives this instance and is shared with every later Splash and its timer.
	 */
	static boolean finishFlag = false;

	Timer timer;
	TimerTask task;
	PowerManager.WakeLock wl;
	/**
	 * Filled on the routing thread from the default preferences; each holds "nothing" when its key
	 * is absent.
	 */
	String checkValue = null, checkValue1 = null, license_Agree = null;

	public static String regId = "";

	String device_tocken = "", device_name = "android";
	String GetResponceForParse_autoLogin = "";

	NetworkInfo activeNetwork = null;
	String user_id = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		final SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The default "nothing" means no user is stored, which skips the push checks and the
		// auto-login below.
		user_id = myPrefs.getString("user_id","nothing");

		regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means no registration is stored yet. register() only starts the asynchronous
		// registration, so regId stays empty for this launch.
		if (regId.equals("")) {
			GCMRegistrar.register(this, Utils.GCMSenderId);

		} else {
			Log.v("", "Already registered:  " + regId);
		}
		
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		final ConnectivityManager conMgr1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr1.getActiveNetworkInfo();

		if(!user_id.equals("nothing")){	
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);

			// Uses Utils.registrationId when it is non-empty, otherwise the id read from
			// GCMRegistrar; both can still be empty on a first launch.
			if (Utils.registrationId.equals("")) {
				device_tocken = regId;
			} else {
				device_tocken = Utils.registrationId;
			}
			Log.v("", "Already registered:  " + device_tocken);

			// Only reached when a user is stored, so a pending notification is not shown to a
			// logged-out user here.
			if (Utils.notificationReceived == true) {
				onNotification();
			}
			// Runs the auto-login post off the main thread.
			YourAsyncAutoLoginForPN asyncAutologtask = new YourAsyncAutoLoginForPN();
			asyncAutologtask.execute();
		}

		// Offline: open the no-connectivity screen once. Back online after it was opened: send
		// message 0 to its handler. Offline with NoConnectivityNetwork.isShowing set: do nothing.
		// Otherwise go on to routing.
		if (activeNetwork == null && !finishFlag) {
			finishFlag = true;
			Intent myintent = new Intent(getBaseContext(), NoConnectivityNetwork.class);
			startActivity(myintent);
			// Polls for the network's return; the no-connectivity screen takes this one's place.
			callThread();
			finish();
		} else if ((activeNetwork != null && finishFlag)) {
			finishFlag = false;
			NoConnectivityNetwork.h.sendEmptyMessage(0);
		} else if (activeNetwork == null && NoConnectivityNetwork.isShowing) {
		} else {
			// Routing waits 3000 ms on this background thread, then calls startActivity and finish
			// from it.
			Thread mSplashThread = new Thread() {
				public void run() {
					try {
						sleep(3000);

						checkValue = myPrefs.getString("check_status", "nothing");
						checkValue1 = myPrefs.getString("logedValue", "nothing");
						license_Agree = myPrefs.getString("i_agree", "nothing");


						// Routing order: licence not accepted gives LicenseAgreementPage;
						// check_status "1" with no logedValue stored gives RequiredActivity; a
						// logedValue ending in "1" gives DashboardActivity; anything else gives
						// RequiredActivity. Example: i_agree "1", check_status "nothing" and
						// logedValue "1" give the dashboard.
						if (!license_Agree.equals("1")) {
							Intent i = new Intent(Splash.this, LicenseAgreementPage.class);
							startActivity(i);
						} else if (checkValue.equals("1") && checkValue1.endsWith("nothing")) {
							Intent mIntent = new Intent(Splash.this, RequiredActivity.class);
							startActivity(mIntent);
							finish();

						} else {
							if (checkValue1.endsWith("1")) {
								Intent mIntent = new Intent(Splash.this, DashboardActivity.class);
								startActivity(mIntent);
								finish();
							} else {
								Intent mIntent = new Intent(Splash.this, RequiredActivity.class);
								startActivity(mIntent);
								finish();
							}
						}
						// Also reached after the licence branch, which has no finish of its own,
						// so the splash closes after every route.
						finish();
					} catch (Exception e) {
						e.setStackTrace(null);
					}
				}
			};
			mSplashThread.start();

			// The timer watches connectivity while the routing thread sleeps.
			callThread();
		}
	}

	public void callThread() {
		if (timer == null) {
			timer = new Timer();
			// Polls connectivity after 1000 ms and then every 2000 ms, using the same rule as
			// onCreate. The null check keeps one timer per instance. It stops once this screen
			// has gone on, unless the no-connectivity screen still waits for the network.
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					if (isFinishing() && !finishFlag) {
						timer.cancel();
						return;
					}
					ConnectivityManager conMgr2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

					final ConnectivityManager conMgr1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetwork = conMgr1.getActiveNetworkInfo();
					if (activeNetwork == null && !finishFlag) {
						finishFlag = true;
						Intent myintent = new Intent(getBaseContext(), NoConnectivityNetwork.class);
						startActivity(myintent);
					} else if (activeNetwork != null && finishFlag) {
						finishFlag = false;
						NoConnectivityNetwork.h.sendEmptyMessage(0);
					}
				}
			}, 1000, 2000);
			System.gc();
		}
	}

	/**
	 * Shows the notification stored in Utils (title, message, URL). Yes opens the URL with
	 * ACTION_VIEW and closes the splash; No only dismisses the dialog.
	 */
	public void onNotification() {
		// Cleared first, so a later onCreate does not show the same notification again.
		Utils.notificationReceived = false;

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP, with a screen lock level, turns the screen on so the dialog is visible.
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
		wl.acquire();

		AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
		mAlert.setCancelable(true);
		mAlert.setTitle(Utils.notiTitle);
		mAlert.setMessage(Utils.notiMsg);
		mAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.notiUrl));
				startActivity(i);
				finish();
			}
		});
		mAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		mAlert.show();
	}

	/**
	 * Fire-and-forget auto-login: doInBackground posts the device name, token and user id, then
	 * stores and logs the reply. Failures are only printed, and the empty pre and post hooks leave
	 * the UI untouched.
	 */
	class YourAsyncAutoLoginForPN extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();

				GetResponceForParse_autoLogin = commonPost.autoLoginForPN(device_name, device_tocken, user_id);
				Log.d("GetResponceForParse_autoLogin------------------------------------", GetResponceForParse_autoLogin);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	/**
	 * Raises the foreground flag and starts an analytics session on every start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("", "On StartUp Section");
		MyApplication.isAppInForeground = true;
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}

	// The notification dialog's wake lock ends with this screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// wl is assigned only in onNotification, so it stays null when no notification dialog was
		// shown.
		if (wl != null) {
			wl.release();
		}
	}

}
