package com.jalvorio.solution.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives the push service's intents (through the GCM library's receiver). A message is kept in
 * Utils for Splash's dialog and posted as a notification whose tap opens Splash.
 */
public class GCMIntentService extends GCMBaseIntentService {

	int mNotificationId = 2;

	public GCMIntentService() {
		super(Utils.GCMSenderId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Utils.registrationId = registrationId;
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d("GCMIntentService", "unregistered: " + registrationId);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.d("GCMIntentService", "error: " + errorId);
	}

	/** Extras: title, msg, url (opened by the dialog's Yes) and type. */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Utils.notiTitle = intent.getStringExtra("title");
		Utils.notiMsg = intent.getStringExtra("msg");
		Utils.notiUrl = intent.getStringExtra("url");
		Utils.notiType = intent.getStringExtra("type");
		Utils.notificationReceived = true;

		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, Splash.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		android.app.Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.app_icon_client).setContentTitle(Utils.notiTitle)
				.setContentText(Utils.notiMsg).setAutoCancel(true).setContentIntent(resultPendingIntent).build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(mNotificationId, notification);
	}
}
