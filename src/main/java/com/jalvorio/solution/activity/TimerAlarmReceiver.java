/*
 * Handles timer broadcasts: it picks a reminder text from preferences according to the intent's
 * "state" extra, then alerts the user. onReceive stores that text in the YoucanMsg field.
 * showDoalogPopUpTimer gets the text as an argument, while showNotication reads the field
 * directly. When the app is visible and the screen is on, the user sees a system-alert dialog with
 * an alarm sound. Otherwise a notification that opens DashboardActivity is posted and the screen
 * is woken. Boot-completed broadcasts are received but do nothing.
 */
package com.jalvorio.solution.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;

import java.util.Random;

public class TimerAlarmReceiver  extends BroadcastReceiver
{
	private String state;
	private String YoucanMsg;
	int mNotificationId = 1;
	private int noti_id = 0;
	final String BOOT_COMPLETE_ACTION = "android.intent.action.BOOT_COMPLETED";
	@Override
	public void onReceive(final Context context, Intent intent) 
	{
		// The semicolon right after the condition makes the boot branch an empty statement, so a
		// boot broadcast ends here and only other actions reach the code below.
		if(BOOT_COMPLETE_ACTION.equals(intent.getAction()));
		else if(intent != null)
		{
			// Any state other than "drink" or "eat" (case ignored) selects the eat-to-eat text.
			// Without a state extra, YoucanMsg keeps whatever this instance already held.
			if(intent != null && intent.getStringExtra("state") != null)
			{
			    state = intent.getStringExtra("state");
				if(state.equalsIgnoreCase("drink"))
				{
					YoucanMsg = PreferenceUtils.getDrinkText(context);
				}
				else if(state.equalsIgnoreCase("eat"))
				{
					YoucanMsg = PreferenceUtils.getEatText(context);
				}
				else
				{
					YoucanMsg = PreferenceUtils.getEatToEatText(context);
				}
			}
			// Chooses between the two alert paths: dialog only when the app is visible,
			// notification otherwise.
			boolean  IsScreenAvailable = AldaLorUtils.isApplicationVisible(context);
			if(IsScreenAvailable)
			{
				// Handler() binds to the looper of the calling thread. onReceive normally runs on
				// the main thread, so the runnable runs there after onReceive returns, where the
				// dialog can be built and shown.
				Handler mainHandler = new Handler();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
					    // A visible app with the screen off still gets the notification path,
					    // because that path also turns the screen on through its wake lock.
					    boolean isScreenOn = pm.isScreenOn();
					    if(isScreenOn )
					    {
						    showDoalogPopUpTimer(context, YoucanMsg);						    
					    }
					    else
					    {
					    	showNotication(context);
					    }
					}

				});
			} 
			else
			{
				showNotication(context);
			}
       	}
	}
	
	/**
	 * Static, so it needs only a context and the message. The alarm sound starts as soon as the
	 * Ringtone is fetched, before the dialog appears. setCancelable(false) means back and outside
	 * touches do nothing, so only Ok closes it.
	 */
	public static void showDoalogPopUpTimer(Context currentActivity, String messageStr)
	{
		AlertDialog.Builder alertDialogBuilder;
		// Holo Light is used on Honeycomb and newer, and the plain dialog theme on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(currentActivity, android.R.style.Theme_Holo_Light));
		}
		else
		{
			alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(currentActivity, android.R.style.Theme_Dialog));
		}
		alertDialogBuilder.setTitle("Baritastic Timer");
		// Builds an android.resource URI from the package name and the raw resource id, so
		// RingtoneManager can play the bundled alarm file.
		Uri notification_uri = Uri.parse("android.resource://com.jalvorio.solution.activity/" + R.raw.alarm);
		Ringtone r = RingtoneManager.getRingtone(currentActivity, notification_uri);
		r.play();
        
		alertDialogBuilder
        .setMessage(messageStr)
        .setCancelable(false)
        .setPositiveButton("Ok",new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog,int id) 
            {
                   dialog.cancel();
             }
        });
		AlertDialog alertDialog = alertDialogBuilder.create();
		// TYPE_SYSTEM_ALERT, so the dialog can show outside an activity
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();	          
	}	

	/**
	 * Posts a notification with the current YoucanMsg and the same alarm sound, then wakes the
	 * screen so the alert is noticed.
	 */
	private void showNotication(Context context)
	{
		mNotificationId = new Random().nextInt(998 + 1) + 1;
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.app_icon_client).setContentTitle("Baritastic timer").setContentText(YoucanMsg);

		Intent resultIntent = new Intent(context, DashboardActivity.class);
		// DashboardActivity receives the message under the "TimerAlert" extra when the
		// notification is tapped.
		resultIntent.putExtra("TimerAlert", YoucanMsg);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new alert
		// overwrites the TimerAlert extra of any earlier pending one.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);

		Uri sound =  Uri.parse("android.resource://com.jalvorio.solution.activity/" + R.raw.alarm);
		mBuilder.setSound(sound);

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// noti_id stays 0, so each alert replaces the previous notification instead of adding
		// another.
		mNotificationManager.notify(noti_id, mBuilder.build());
		PowerManager pow = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, rather than only
	    // keeping it on. The lock is released after 10 seconds.
	    PowerManager.WakeLock wl = pow.newWakeLock(PowerManager.FULL_WAKE_LOCK |PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
	    wl.acquire(10000);
	}	
}
