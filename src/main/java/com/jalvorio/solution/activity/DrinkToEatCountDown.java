/*
 * Runs one countdown as a started service and reports its progress to the app through broadcasts
 * and preferences. onCreate builds the timer from the minutes stored in preferences.
 * onStartCommand can replace that timer with one built from a remaining-time extra, then starts
 * it. Each tick of the inner CountDownTimer formats the remaining time as HH:MM:SS, saves it with
 * the tick's wall-clock time, and broadcasts it with the state "eat". On finish it broadcasts a
 * zeroed time and stops the service. The timer and the service share the running flags and the
 * state and hms fields.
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

import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DrinkToEatCountDown extends Service {
	static final int RQS_1 = 1;
	private String hms;

	/**
	 * The countdown that is live now; onStartCommand swaps it for a new one when a resume extra
	 * arrives.
	 */
	CounterClass DrinkToEat;
	/**
	 * Set true on each tick and false on finish; onDestroy reads it to decide whether to cancel
	 * DrinkToEat.
	 */
	boolean isRunningDrinkToEatTimer;

	private int TimerDrinkToEatTIme;
	private long RemainigTimemills;

	private int count = 0;
	private String ComeFrom;
	private int eatCount;
	private int drinkCount;

	private String state;
	private String LastBroadcastTime;
	private long lastbroadcatTime;
	boolean isRunningBackgroundTimer;
	CounterClass BackgroundserviceTimer;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// The preference holds minutes, so 30 becomes 30 * 60 * 1000 = 1,800,000 ms for the first
		// timer, ticking once a second.
		TimerDrinkToEatTIme = PreferenceUtils.getDrinkToEatTime(this);
		isRunningDrinkToEatTimer = false;
		isRunningBackgroundTimer = false;

		// stored time is in minutes
		DrinkToEat = new CounterClass(TimerDrinkToEatTIme * 60 * 1000, 1000);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			state = "eat";
			// A non-zero "TimerLeftMilliSeconds" extra resumes a partly elapsed countdown in place
			// of a running one. The value 0 means the extra is absent, and the full duration is used.
			if (intent != null && intent.getLongExtra("TimerLeftMilliSeconds", 0) != 0) {
				long TimerDrinkToEatTImer = intent.getLongExtra("TimerLeftMilliSeconds", 0);
				// Cancel the old timer before replacing it, so two timers never tick and broadcast
				// at once.
				DrinkToEat.cancel();
				DrinkToEat = new CounterClass(TimerDrinkToEatTImer, 1000);
			}
			// The check is on the preference minutes, not on the extra: with 0 minutes stored, no
			// timer starts even if a resume time was passed.
			if (TimerDrinkToEatTIme != 0) {
				DrinkToEat.start();
			}
		} else {
			state = "eat";
		}

		// START_STICKY lets the system recreate the service after a kill, and it may then pass a
		// null intent; the else branch only resets state and starts no timer.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isRunningBackgroundTimer)
			BackgroundserviceTimer.cancel();
		if (isRunningDrinkToEatTimer)
			DrinkToEat.cancel();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// Records in preferences that the app's task was removed while this service existed.
		PreferenceUtils.setBackgroundSerivceDrinkToEat(DrinkToEatCountDown.this, true);
	}

	public class CounterClass extends CountDownTimer {

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clear both flags first, so that onDestroy, triggered by the stopService below, does
			// not cancel a timer that has already finished.
			state = "eat";
			isRunningDrinkToEatTimer = false;
			isRunningBackgroundTimer = false;
			// The Handler belongs to the thread the timer runs on (the service's main thread), so
			// the broadcast goes out after onFinish returns. Its extras, "bottomFinishText" and
			// the zeroed time fields, differ from the tick's, which lets receivers tell a finish
			// from a tick.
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

			// Stop the service only if the system reports it as running, which ends the countdown
			// cycle.
			if (AldaLorUtils.isServiceRunning(DrinkToEatCountDown.this, DrinkToEatCountDown.class)) {
				stopService(new Intent(DrinkToEatCountDown.this, DrinkToEatCountDown.class));
			}

		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			SimpleDateFormat formater = null;
			formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
			long millis = millisUntilFinished;
			// Splits the remaining milliseconds into hours, minutes and seconds. Example:
			// 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so
			// "01:02:05". Hours are not capped, so 100 or more prints more than two digits.
			hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
					TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
			System.out.println(hms);
			
			Calendar cal = Calendar.getInstance();
			// 12-hour wall-clock text with an AM/PM marker, from the pattern above.
			PreferenceUtils.setTimeLastBroadcast(DrinkToEatCountDown.this, formater.format(cal.getTime()));
			PreferenceUtils.setTimer_HMS(DrinkToEatCountDown.this, hms);
			// The wall-clock time of this tick in milliseconds.
			PreferenceUtils.setCurrentTimeInMills(DrinkToEatCountDown.this, Calendar.getInstance().getTimeInMillis());
			
			isRunningDrinkToEatTimer = true;

			new Handler().post(new Runnable() {

				@Override
				public void run() {

					Intent in = new Intent();
					// The tick broadcast uses the same action as the finish broadcast but carries
					// "hms" and "stateBottom".
					in.putExtra("hms", hms);
					in.putExtra("stateBottom", state);
					in.setAction("com.bari.fragements.SEARCH_INTENT");
					sendBroadcast(in);

				}
			});

		}
	}

}
