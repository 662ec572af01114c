/*
 * Reacts to connectivity broadcasts. When the intent does not report lost connectivity and Splash
 * is on top of some running task, it starts Splash again.
 */
package com.jalvorio.solution.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import java.util.List;

public class ReceiverNetwork extends BroadcastReceiver {
	public static final String TAG = "NetworkReceiver";
	static boolean finishFlag = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// A missing extra counts as connected, because the default is false.
		boolean isNetworkDown = intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

		if (!isNetworkDown)

		{
			if (!isNetworkDown) 
			{
				
				if (getCurrentTopActivity(context)) 
				{
					     
					
					Intent myintent = new Intent(context, Splash.class);
					// Needed because the activity is started from a receiver's context, not from
					// an activity.
					myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(myintent);
				}
			}
			else {
				Log.d(TAG, "onReceive: connected, starting UpdaterService");
				NoConnectivityNetwork.h.sendEmptyMessage(0);

			}
		}
	}

	// true if Splash is the top activity of any running task
	public boolean getCurrentTopActivity(Context context) {
		boolean servicefound = false;

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> services = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		// Compares each task's top component as a string, ignoring case; the loop does not stop at
		// a match.
		for (int i = 0; i < services.size(); i++)
			if (services.get(i).topActivity
					.toString()
					.equalsIgnoreCase(
							"ComponentInfo{com.jalvorio.solution.activity/com.jalvorio.solution.activity.Splash}"))
				servicefound = true;
		return servicefound;
	}
}
