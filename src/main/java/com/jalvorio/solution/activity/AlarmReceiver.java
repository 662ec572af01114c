/*
 * Turns an alarm broadcast into a reminder notification. It reads the event extras from the intent
 * and posts a notification whose tap relaunches an activity with that same intent. It sets
 * Utils.notificationReceived and wakes the screen for ten seconds. Every notification uses id 1,
 * so a new reminder replaces the one already shown.
 */
package com.jalvorio.solution.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

public class AlarmReceiver extends BroadcastReceiver {
	private String des;
	private String time;
	private String date;
	private String title;
	private String StartTime;
	private String venue;

	int mNotificationId = 1;
	@Override
	public void onReceive(Context context, Intent intent) {
		int icon = R.drawable.app_icon_client;
		des = intent.getStringExtra("des");
		Html.fromHtml(des).toString();
		title = intent.getStringExtra("title");
		StartTime = intent.getStringExtra("startTime");
		date = intent.getStringExtra("date");
		venue = intent.getStringExtra("venue");
		time = intent.getStringExtra("time");

		// The received intent is reused as the activity intent; FLAG_CANCEL_CURRENT drops any
		// earlier pending intent with request code 0, so the tap carries this alarm's extras.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent,
		        PendingIntent.FLAG_CANCEL_CURRENT);
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context);
		// For title "Yoga", the expanded text reads "Reminder Yoga" followed by a new line and
		// "tomorrow. Hope to see you there.".
		android.app.Notification notification = mBuilder.setSmallIcon(icon)
				 .setTicker(title)
		        .setWhen(0)
		        .setAutoCancel(true)
		        .setContentTitle("Weight Care Clinic").setStyle(new NotificationCompat.BigTextStyle()
		        .bigText("Reminder "+title+"\ntomorrow. Hope to see you there."))
		        .setContentIntent(resultPendingIntent)
		        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).build();
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the id is always 1, each alarm overwrites the previous reminder instead of
		// adding another.
		notificationManager.notify(mNotificationId, notification);
		
		notification.vibrate = new long[] { 100, 100, 200, 500 };
		Utils.notificationReceived = true;//Boolean is set true when a notification is received
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, rather than only
		// keeping it on.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK 
		        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
		//Acquire the lock; it is released after 10 seconds
		wl.acquire(10000);
	 }

}
