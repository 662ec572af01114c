/*
 * Holds application-wide state and restarts up to three countdown services when the process
 * starts. A lifecycle callback counts screens that are started but not stopped, and static fields
 * are shared with other classes, such as isAppInForeground, which MapViewPage sets. On each
 * process start onCreate checks three saved flags. For each flag that is set, it clears the flag,
 * rebuilds the remaining time from the saved H:M:S string, subtracts the wall-clock time since the
 * last saved tick, and starts that flag's service with the rest if it is positive. All three
 * blocks read the same saved string and tick time.
 */
package com.jalvorio.solution.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.aldalor.utils.PreferenceUtils;

import java.util.Calendar;

public class MyApplication extends Application {

	public static boolean isForDashBoard=false;
	/**
	 * Static, so every class in the process sees the same value; MapViewPage sets it on start and
	 * clears it on stop.
	 */
	public static boolean isAppInForeground;
	public static Activity mCurrentActivity = null;
	/** Screens started and not yet stopped; above 0 while the app is on screen. */
	public int startedScreens;

	private boolean isReceiverRegistered = false;
	/**
	 * RemainigTimemills and timeLeftTimer are fields, not locals, so when more than one flag is
	 * set a later block starts from the values an earlier block left.
	 */
	private long RemainigTimemills,lastbroadcatTime,timeLeftTimer;
	private String LastBroadcastTime;
	

	@Override
	public void onCreate() {
		super.onCreate();
		// Android starts the next screen before it stops the one it leaves, so a count stays
		// above 0 from one screen to the next.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity activity) {
				// Lifecycle callbacks run on the main thread, so this counter is only ever changed
				// from one thread.
				startedScreens++;
			}

			public void onActivityStopped(Activity activity) {
				startedScreens--;
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});



		// Each flag is handled on its own and restarts its own countdown service.
		boolean timerService=PreferenceUtils.getBackgroundSerivce(MyApplication.this);
		boolean timerDrinkToEatService=PreferenceUtils.getBackgroundSerivceDrinkToEat(MyApplication.this);
		boolean timerChewService=PreferenceUtils.getBackgroundSerivceChEW(MyApplication.this);

		if (timerService) {

			// The flag is cleared before any work, so this restore runs once per saved flag even
			// if a later step throws.
			PreferenceUtils.setBackgroundSerivce(
					MyApplication.this, false);


			String Remaining_Hms_Timer = PreferenceUtils.getTimer_HMS(MyApplication.this);
			// An empty string skips parsing and leaves RemainigTimemills unchanged, 0 if no
			// earlier block set it.
			if (!Remaining_Hms_Timer.equalsIgnoreCase("")) {
				String[] str_time = Remaining_Hms_Timer.split(":");
				// The string must hold three colon-separated integers; fewer parts or a non-number
				// throws, and onCreate does not catch it.
				int timeHr = Integer.parseInt(str_time[0]);
				int TimeMin = Integer.parseInt(str_time[1]);
				int TimeSec = Integer.parseInt(str_time[2]);

				// "1:30:15" gives 3,600,000 + 1,800,000 + 15,000 = 5,415,000 ms. The arithmetic is
				// int, so it stays exact only up to 2,147,483,647 ms, about 596 hours.
				RemainigTimemills = timeHr * 60 * 60 * 1000 + TimeMin * 60 * 1000 + TimeSec * 1000;
			} 

			LastBroadcastTime=PreferenceUtils.getTimeLastBroadcast(MyApplication.this);
			// The stored tick time is the wall-clock moment of the last countdown broadcast.
			lastbroadcatTime= PreferenceUtils.getCurrentTimeInMills(MyApplication.this);

			// Both times are wall-clock milliseconds, so Diffmills is the time since the last tick.
			long curentTimemills=Calendar.getInstance().getTimeInMillis();
			
			long Diffmills=curentTimemills-lastbroadcatTime;





			// timeLeftTimer changes only when the remaining time exceeds the elapsed time;
			// otherwise it keeps the previous value, 0 if never set, and 0 starts no service (the
			// countdown ended while the process was gone). With 5,415,000 remaining and
			// 15,000 elapsed, this block yields 5,399,000.
			if(RemainigTimemills>Diffmills)
			{
				timeLeftTimer=RemainigTimemills-Diffmills-1000;
			}
			int seconds = (int) (Diffmills / 1000) % 60 ;
			int minutes = (int) ((Diffmills / (1000*60)) % 60);
			int hours   = (int) ((Diffmills / (1000*60*60)) % 24);

			Intent intent=new Intent(MyApplication.this,EatToEatCountDown.class);
			// The service reads the remaining milliseconds under "TimerLeftMilliSeconds"; all
			// three services receive "state" set to "drink".
			intent.putExtra("TimerLeftMilliSeconds",timeLeftTimer);
			intent.putExtra("state","drink");
			if (timeLeftTimer > 0) startService(intent);
			
		}


		if(timerDrinkToEatService)
		{
			PreferenceUtils.setBackgroundSerivceDrinkToEat(MyApplication.this, false);
			// This reads the same H:M:S string as the first block, not one of its own.
			String Remaining_Hms_Timer = PreferenceUtils.getTimer_HMS(MyApplication.this);
			if (!Remaining_Hms_Timer.equalsIgnoreCase("")) {
				String[] str_time = Remaining_Hms_Timer.split(":");
				int timeHr = Integer.parseInt(str_time[0]);
				int TimeMin = Integer.parseInt(str_time[1]);
				int TimeSec = Integer.parseInt(str_time[2]);

				RemainigTimemills = timeHr * 60 * 60 * 1000 + TimeMin * 60 * 1000+TimeSec*1000;
			}  

			LastBroadcastTime=PreferenceUtils.getTimeLastBroadcast(MyApplication.this);
			lastbroadcatTime= PreferenceUtils.getCurrentTimeInMills(MyApplication.this);

			long curentTimemills=Calendar.getInstance().getTimeInMillis();
			
			long Diffmills=curentTimemills-lastbroadcatTime;
			 
			if(RemainigTimemills>Diffmills)
			{
				// As in the first block, one extra second is deducted from the remainder.
				timeLeftTimer=RemainigTimemills-Diffmills-1000;
			}
			int seconds = (int) (Diffmills / 1000) % 60 ;
			int minutes = (int) ((Diffmills / (1000*60)) % 60);
			int hours   = (int) ((Diffmills / (1000*60*60)) % 24);

			// Restarts the drink-to-eat countdown with the same extras the first block sends.
			Intent intent=new Intent(MyApplication.this,DrinkToEatCountDown.class);
			intent.putExtra("TimerLeftMilliSeconds",timeLeftTimer);
			intent.putExtra("state","drink");
			if (timeLeftTimer > 0) startService(intent);
			
		}

		if(timerChewService)
		{
			PreferenceUtils.setBackgroundSerivceChEW(MyApplication.this, false);
			String Remaining_Hms_Timer = PreferenceUtils.getTimer_HMS(MyApplication.this);
			if (!Remaining_Hms_Timer.equalsIgnoreCase("")) {
				String[] str_time = Remaining_Hms_Timer.split(":");
				int timeHr = Integer.parseInt(str_time[0]);
				int TimeMin = Integer.parseInt(str_time[1]);
				int TimeSec = Integer.parseInt(str_time[2]);

				RemainigTimemills = timeHr * 60 * 60 * 1000 + TimeMin * 60 * 1000 + TimeSec * 1000;
			}

			LastBroadcastTime=PreferenceUtils.getTimeLastBroadcast(MyApplication.this);
			lastbroadcatTime= PreferenceUtils.getCurrentTimeInMills(MyApplication.this);

			long curentTimemills=Calendar.getInstance().getTimeInMillis();
			
			long Diffmills=curentTimemills-lastbroadcatTime;


			if(RemainigTimemills>Diffmills)
			{
				// No extra second is deducted here: 5,415,000 remaining and 15,000 elapsed gives
				// 5,400,000.
				timeLeftTimer=RemainigTimemills-Diffmills;
			}
			int seconds = (int) (Diffmills / 1000) % 60 ;
			int minutes = (int) ((Diffmills / (1000*60)) % 60);
			int hours   = (int) ((Diffmills / (1000*60*60)) % 24);

			// Restarts the chew countdown; it starts only when some block has left timeLeftTimer
			// positive.
			Intent intent=new Intent(MyApplication.this,ChewCountDownService.class);
			intent.putExtra("TimerLeftMilliSeconds",timeLeftTimer);
			intent.putExtra("state","drink");
			if (timeLeftTimer > 0) startService(intent);
		}
	}
}
