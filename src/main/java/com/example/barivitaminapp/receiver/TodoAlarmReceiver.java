/*
 * Posts to-do reminder notifications when the alarms set by BootReminderReceiver fire. onReceive
 * stores the context, reads the message and the two id extras, and calls the due-date or early
 * helper for each non-zero id, so an intent carrying both ids triggers both. Each helper builds a
 * high-priority notification that opens DashboardActivity over LandingActivity's parent stack,
 * then passes the id as text to DatabaseHandler.updateDueDateAlarmId. The helpers read msg,
 * context and the handler from fields, so they must run after onReceive has set them.
 */
package com.example.barivitaminapp.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.model.TodoReminderData;
import com.jalvorio.solution.activity.DashboardActivity;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

import java.util.ArrayList;

public class TodoAlarmReceiver extends BroadcastReceiver {
	private String action;
	private int counter=0;
	private Context context;
	private DatabaseHandler mDatabaseHandler;
	private ArrayList<TodoReminderData> mTodoReminderDataList;
	/**
	 * It stays empty if the intent carries no message, so the notification then shows empty text.
	 */
	private String msg="";
	private int duedate_alarmId;
	private int earlydate_alarmId;
	private final String SOMEACTION = "com.bari.alarm.ACTION";
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		Toast.makeText(context, "------------todo 1-----------", Toast.LENGTH_SHORT).show();
		 mDatabaseHandler = DatabaseHandler.getDataBaseHandler(context);
		 mTodoReminderDataList = new ArrayList<TodoReminderData>();
		 if(intent != null)
		 {
			 Toast.makeText(context, "------------todo 2-----------", Toast.LENGTH_SHORT).show();
			 if(intent.getStringExtra("dueDateName")!=null)
			 {
		       msg = intent.getStringExtra("dueDateName");
			 }
		       // 0 is the default for a missing extra, so an id of 0 never posts a notification.
		       duedate_alarmId= intent.getIntExtra("todoDueDateAlarmId",0);
		       earlydate_alarmId= intent.getIntExtra("todoEarlyAlarmId",0);
		       if(duedate_alarmId!=0)
		       {
		    	   Toast.makeText(context, "------------todo 3-----------", Toast.LENGTH_SHORT).show();
		    	   showNoticationDueDate(duedate_alarmId);
		       }
		       
		       if(earlydate_alarmId!=0)
		       {
		    	   Toast.makeText(context, "------------todo 4-----------", Toast.LENGTH_SHORT).show();
		    	   showNoticationEarly(earlydate_alarmId);
		       }
		 }
	}
	
	private void showNoticationDueDate(int due_alarmId) {
		Toast.makeText(context, "------------todo due date -----------"+duedate_alarmId, Toast.LENGTH_SHORT).show();
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.app_icon_client)
				.setContentTitle("Newbie To-do Reminder").setContentText(msg)
				.setTicker("Baritastic Newbie Reminder")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setVibrate(new long[] { 100, 100, 200, 500 });

		Intent resultIntent = new Intent(context, DashboardActivity.class);
		// Only the due-date path passes the message on to the dashboard, under this key.
		resultIntent.putExtra("FresnoAlert",msg);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		stackBuilder.addParentStack(LandingActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the newest extras
		// replace the older ones in notifications still showing.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// counter is 0 in a new instance, so each post uses notification id 0 and replaces a to-do
		// notification still on screen.
		mNotificationManager.notify(counter, mBuilder.build());
		String dueDate_alarmId=String.valueOf(due_alarmId);
		// This runs after the notification is posted and passes the id as decimal text.
		mDatabaseHandler.updateDueDateAlarmId(dueDate_alarmId);
	}
	
	private void showNoticationEarly(int early_alarmId) {
		Toast.makeText(context, "------------todo early date -----------"+earlydate_alarmId, Toast.LENGTH_SHORT).show();
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.app_icon_client)
				.setContentTitle("Newbie To-do Reminder").setContentText(msg)
				.setTicker("Baritastic Newbie Reminder")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setVibrate(new long[] { 100, 100, 200, 500 });

		Intent resultIntent = new Intent(context, DashboardActivity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		stackBuilder.addParentStack(LandingActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(counter, mBuilder.build());
		String earlyDate_alarmId=String.valueOf(early_alarmId);
		// The early id goes to the same update method as the due-date id.
		mDatabaseHandler.updateDueDateAlarmId(earlyDate_alarmId);
	}
}
