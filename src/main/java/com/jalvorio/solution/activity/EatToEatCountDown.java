/*
 * Runs one countdown as a started service. Its length comes from the eat-to-drink minutes stored
 * in preferences, or from a remaining-time extra. Each tick stores the remaining HH:MM:SS and the
 * tick's wall-clock time in preferences and broadcasts them with the state "drink". The finish
 * broadcasts zeros and stops the service. onStartCommand catches and logs any exception, so a
 * failing start still returns START_STICKY. The timer callbacks and the lifecycle methods share
 * the running flags, state and hms.
 */
package com.jalvorio.solution.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class EatToEatCountDown extends Service {
	static final int RQS_1 = 1;
	private String hms;

	/**
	 * The countdown that is live now; a non-zero resume extra replaces it.
	 */
	CounterClass EatTODrink;
	/**
	 * True from the first tick until finish; onDestroy cancels EatTODrink only while this is set.
	 */
	boolean isRunningEatToDrink;

	private int TimerEatToDrinkTime;
	private long RemainigTimemills;

	private int count = 0;
	private String ComeFrom;

	private String state;
	private String LastBroadcastTime;
	private long lastbroadcatTime;
	boolean isRunningBackgroundTimer;
	CounterClass BackgroundserviceTimer;

	@Override
	public void onCreate() {
		super.onCreate();
		TimerEatToDrinkTime = PreferenceUtils.getEattoDrinkTime(this);
		isRunningEatToDrink = false;
		isRunningBackgroundTimer = false;

		// Minutes to milliseconds: 15 stored minutes gives 15 * 60 * 1000 = 900,000 ms, ticking
		// every 1000 ms.
		EatTODrink = new CounterClass(TimerEatToDrinkTime * 60 * 1000, 1000);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Any exception in the start logic is logged and swallowed, so the method still returns
		// START_STICKY.
		try {
			if (intent != null) {
				state = "drink";
				// A non-zero "TimerLeftMilliSeconds" extra resumes from that remaining time, in
				// place of a running countdown. The value 0 means the extra is absent.
				if (intent != null && intent.getLongExtra("TimerLeftMilliSeconds", 0) != 0) {
					long TimerEatToDrinkTImer = intent.getLongExtra("TimerLeftMilliSeconds", 0);
					// Cancel before reassigning, or the old timer would keep ticking and
					// broadcasting next to the new one.
					EatTODrink.cancel();
					EatTODrink = new CounterClass(TimerEatToDrinkTImer, 1000);
				}

				// Starting depends on the stored minutes, not on the extra: with 0 minutes stored,
				// a resume request starts nothing.
				if (TimerEatToDrinkTime != 0) {
					EatTODrink.start();
				}
			} else {
				// A null intent comes when the system restarts the sticky service; only the state
				// is reset and no timer starts.
				state = "drink";
			}
		} catch (Exception e) {
			Log.e("ErroRInKitKAtVersIOn", e.toString());
			e.printStackTrace();

		}

		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isRunningBackgroundTimer)
			BackgroundserviceTimer.cancel();
		if (isRunningEatToDrink)
			EatTODrink.cancel();

	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// Marks in preferences that the task was removed while this service was alive.
		PreferenceUtils.setBackgroundSerivce(EatToEatCountDown.this, true);
	}

	public class CounterClass extends CountDownTimer {

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Reset the flags before the stopService below triggers onDestroy, so it skips
			// cancelling this finished timer.
			state = "drink";
			isRunningEatToDrink = false;
			isRunningBackgroundTimer = false;
			// Posting through a Handler on the timer's own thread sends the finish broadcast after
			// onFinish returns. The "bottomFinishText" extra and the "00" time parts mark it as
			// the end state.
			new Handler().post(new Runnable() {

				@Override
				public void run() {

					Intent in = new Intent();
					in.putExtra("bottomFinishText", state);
					in.putExtra("timeHr", "00");
					in.putExtra("timeMin", "00");
					in.putExtra("timeSec", "00");
					in.setAction("com.bari.fragements.SEARCH_INTENT");
					sendBroadcast(in);

				}
			});

			// Stops itself only if the system lists it as running.
			if (AldaLorUtils.isServiceRunning(EatToEatCountDown.this, EatToEatCountDown.class)) {
				stopService(new Intent(EatToEatCountDown.this, EatToEatCountDown.class));
			}

		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {

			SimpleDateFormat formater = null;
			formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");

			long millis = millisUntilFinished;
			// Example: 59,000 ms gives 0 hours, 0 minutes and 59 seconds, so "00:00:59". Minutes
			// and seconds are reduced by the larger units already counted.
			hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
					TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
			System.out.println(hms);
			Calendar cal = Calendar.getInstance();
			// Saves the tick's local time as 12-hour text with an AM/PM marker.
			PreferenceUtils.setTimeLastBroadcast(EatToEatCountDown.this, formater.format(cal.getTime()));
			PreferenceUtils.setTimer_HMS(EatToEatCountDown.this, hms);
			// Stores the tick's wall-clock time in milliseconds.
			PreferenceUtils.setCurrentTimeInMills(EatToEatCountDown.this, Calendar.getInstance().getTimeInMillis());
			
			isRunningEatToDrink = true;

			new Handler().post(new Runnable() {

				@Override
				public void run() {

					Intent in = new Intent();
					// The per-tick broadcast, on the same action as the finish broadcast, with the
					// remaining time and the current state.
					in.putExtra("hms", hms);
					in.putExtra("stateBottom", state);
					in.setAction("com.bari.fragements.SEARCH_INTENT");
					sendBroadcast(in);
				}
			});
		}
	}

}
