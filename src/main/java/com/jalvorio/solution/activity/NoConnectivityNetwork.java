package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Shown while the device has no network: tells the user that the app needs an internet
 * connection. Splash starts it when it finds no network and sends message 0 to h when the
 * network is back, which closes it (and starts Splash again when it was opened at start).
 */
@SuppressLint("HandlerLeak")
public class NoConnectivityNetwork extends Activity {

	/**
	 * Handler of the screen that is up. Message 0 means the network is back and closes it.
	 */
	public static Handler h;
	/**
	 * True while this screen is up.
	 */
	public static boolean isShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_connectivity_network);
		isShowing = true;

		h = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					Log.d("NoConnectivityNetwork", "network is back");
					// Opened in Splash's place at start: start Splash again so the app goes on.
					if (isShowing && isTaskRoot()) {
						startActivity(new Intent(NoConnectivityNetwork.this, Splash.class));
					}
					finish();
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isShowing = false;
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
}
