/*
 * Counts down the eat-to-eat time. Each second it saves the remaining time to preferences and
 * broadcasts it, and at zero it broadcasts 00:00:00 and stops itself. onCreate builds the default
 * counter from the time stored in preferences, read as seconds. onStartCommand may replace that
 * counter with one for a passed-in remaining time, then starts it. The CounterClass callbacks
 * write the shared fields state, hms and isRunningChewTimer, which onDestroy reads. Every
 * broadcast uses the action com.bari.fragements.SEARCH_INTENT.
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

public class ChewCountDownService extends Service {
	/**
	 * Seconds read from preferences; when this is 0, onStartCommand never starts a counter.
	 */
	private int TimerChewTime;
	private long lastbroadcatTime;
	private int count = 0;
	private String hms;
	private long RemainigTimemills;
	private String state;
	private String LastBroadcastTime;
	boolean isRunningChewTimer;
	boolean isRunningBackgroundTimer;
	private String ComeFrom;
	CounterClass ChewCouterClass,BackgroundserviceTimer;
CounterClass	DrinkToEat;
	private int drinkCount;
	private int eatCount;
	static final int RQS_1 = 1;
	@Override
	public void onCreate() {
		super.onCreate();
		
		TimerChewTime = PreferenceUtils.getEatToEatTime(this);		
		isRunningChewTimer = false;
		isRunningBackgroundTimer = false;
		 // A stored value of 90 gives a 90,000 ms countdown that ticks every 1,000 ms.
		 ChewCouterClass = new CounterClass(TimerChewTime*1000, 1000);

	}
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
	
		if (intent != null) {
			 state = "EatToEat"; 
			 
			// resume from the remaining time if one was passed in, in place of a running countdown
			if(intent!=null && intent.getLongExtra("TimerLeftMilliSeconds", 0)!=0){
				long TimerChew = intent.getLongExtra("TimerLeftMilliSeconds", 0);
				// The default counter is cancelled and replaced, so start() below runs the resumed
				// countdown instead.
				ChewCouterClass.cancel();
				 ChewCouterClass = new CounterClass(TimerChew,1 * 1000);
			}
			
			// Even with a resume time, nothing starts while the stored eat-to-eat time is 0.
			if(TimerChewTime!=0){
			 	
				ChewCouterClass.start();
			}
			 
		}else {
			 state = "EatToEat";
		}

		// START_STICKY lets the system recreate the service with a null intent; that path only
		// resets state and starts no counter.
		return START_STICKY;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(isRunningBackgroundTimer){
			
			BackgroundserviceTimer.cancel();
		}
		// The flag is set in onTick, so this cancels only a counter that has ticked at least once.
		if(isRunningChewTimer){
			ChewCouterClass.cancel();
		}
		
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			
			
				state = "EatToEat";
				isRunningChewTimer=false;
				isRunningBackgroundTimer=false;
				
				// The final broadcast is queued on this thread's looper and runs after onFinish
				// returns.
				new Handler().post(new Runnable() {
					public void run() {
						 Intent intent = new Intent();
						 intent.putExtra("bottomFinishText",state);
						 intent.putExtra("timeHr", "00");
						 intent.putExtra("timeMin","00");
						 intent.putExtra("timeSec","00");
						 intent.setAction("com.bari.fragements.SEARCH_INTENT");
						 sendBroadcast(intent);
					}
				});
				// The service stops after one full countdown; another start command is needed to
				// count again.
				if(AldaLorUtils.isServiceRunning(ChewCountDownService.this, ChewCountDownService.class)){
					stopService(new Intent(ChewCountDownService.this, ChewCountDownService.class));
				}
			

		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");


			// Splits the remaining time: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 -
			// 3720 = 5 seconds, so "01:02:05".
			hms = String
					.format("%02d:%02d:%02d",
							
							 TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
							 TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
							 TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
			
			System.out.println(hms);
			Calendar cal = Calendar.getInstance();
			// The tick time is stored as a 12-hour clock string with an AM/PM marker, next to the
			// hms text.
			PreferenceUtils.setTimeLastBroadcast(ChewCountDownService.this, formater.format(cal.getTime()));
			PreferenceUtils.setTimer_HMS(ChewCountDownService.this,hms);
			// This stores the wall-clock time of the tick in milliseconds.
			PreferenceUtils.setCurrentTimeInMills(ChewCountDownService.this,Calendar.getInstance().getTimeInMillis());
			isRunningChewTimer=true;
			
				new Handler().post(new Runnable() {
					public void run() {
						
						 Intent intent = new Intent();
						 intent.putExtra("hms",hms);
						 intent.putExtra("stateBottom",state);
						 intent.setAction("com.bari.fragements.SEARCH_INTENT");
						 sendBroadcast(intent);
					}
				});

		}

	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		
		// Runs when the app's task is removed; it only records a flag in preferences and does not
		// cancel the counter.
		PreferenceUtils.setBackgroundSerivceChEW(ChewCountDownService.this,true);
	
	}

}
