package com.example.barivitaminapp.receiver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.database.DatabaseHandler;
import com.aldalor.model.TodoReminderData;
import com.example.barivitaminapp.modal.AlarmDataModal;
import com.example.barivitaminapp.modal.DaysModelClass;
import com.example.barivitaminapp.modal.TimeModelClass;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.jalvorio.solution.activity.DashboardActivity;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The fields hold the context, intent and lists of the current onReceive call, so the private
 * helpers can reach them without parameters.
 */
public class BootReminderReceiver extends BroadcastReceiver {
	private ArrayList<VitaminReminderData> mVitaminReminderDataList;
	private String action;
	private Intent intent;
	private Context context;
	private final String SOMEACTION = "com.bari.alarm.ACTION";
	private DatabaseHandler mDatabaseHandler;
	private ArrayList<TodoReminderData> mTodoReminderDataList;
	/**
	 * It is incremented once per scheduled vitamin time and starts at 0 in each new instance, so
	 * fallback ids count up from 1.
	 */
	private int counter = 0;
	final String BOOT_COMPLETE_ACTION = "android.intent.action.BOOT_COMPLETED";
	private ArrayList<AlarmDataModal> mAlarmDataModalList;
	private String msg;

	public void onReceive(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
		this.mDatabaseHandler = DatabaseHandler.getDataBaseHandler(context);
		// user_id: after a reboot the dashboard has not set it yet, so the stored one is read
		AldaLorConstants.USER_ID = PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", "");
		// A blank stored id ends the call before any alarm is set, for to-dos and vitamins alike.
		if (AldaLorConstants.USER_ID == null || AldaLorConstants.USER_ID.trim().length() <= 0) {
			return;
		}
		
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			this.context = context;
			mTodoReminderDataList = new ArrayList<TodoReminderData>();
			// This repeats the outer check with null guards, so inside it the action is always
			// boot-completed.
			if (intent != null && intent.getAction() != null
					&& BOOT_COMPLETE_ACTION.equals(intent.getAction())) {

				// Each record gives its dates as text and its two alarm ids, which become
				// PendingIntent request codes.
				mTodoReminderDataList = mDatabaseHandler
						.getCompletedTodoReminderData();

			    for(int i=0;i<mTodoReminderDataList.size();i++)
			    {
			    	String editDueDate= mTodoReminderDataList.get(i).getTodoDueDate();
			    	// Parsing and reformatting with the default locale turns "05 Mar, 2024" into
			    	// "05-03-2024", which splits into day 5, month 3 and year 2024.
			    	SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
			    	String duedatetime="";
			        try {
			            Date date = sdf.parse(editDueDate);
			            duedatetime =new SimpleDateFormat("dd-MM-yyyy").format(date);
			        } catch (ParseException e) {
			            // On a parse failure duedatetime stays empty, so the length check below
			            // skips the due-date alarm while the early reminder is still tried.
			            e.printStackTrace();
			        }
			        if(duedatetime.length()>0 && duedatetime.contains("-"))
			        {
			        	String duedatetimeArr[] = duedatetime.split("-");
			        	String dueDate = duedatetimeArr[0];
			        	String dueDateMonth = duedatetimeArr[1];
			        	String dueYear = duedatetimeArr[2];
			        	// Every due-date alarm fires at 12:00:00 local time on the due day.
			        	setDueDateAlarm(Integer.parseInt(dueDate), Integer.parseInt(dueDateMonth), Integer.parseInt(dueYear),
			        		    12,0, 0,mTodoReminderDataList.get(i).getTodoTitle(),mTodoReminderDataList.get(i).getDueDateAlarmId());
			        }
			        
			        
			        String earlyRemDate=mTodoReminderDataList.get(i).getTodoEarlyRem();
			        // Any exception here is caught, including a parse error or a non-numeric id
			        // inside setEarlyRemAlarm, so the loop goes on to the next to-do.
			        try
			        {
			        SimpleDateFormat early_sdf = new SimpleDateFormat("dd MMM, yyyy");
			        Date early_date = early_sdf.parse(earlyRemDate);
			        SimpleDateFormat df=new SimpleDateFormat("dd-MM-yyyy");
			        String earlyDateTime=df.format(early_date);
			        
			        if(earlyDateTime.length()>0 && earlyDateTime.contains("-"))
			        {
			        	String earlyDatetimeArr[] = earlyDateTime.split("-");
			        	String earlyDate = earlyDatetimeArr[0];
			        	String earlyRemMonth= earlyDatetimeArr[1];
			        	String earlyRemYear= earlyDatetimeArr[2];
				        	setEarlyRemAlarm(Integer.parseInt(earlyDate), Integer.parseInt(earlyRemMonth), Integer.parseInt(earlyRemYear),
				        		    12,0, 0,mTodoReminderDataList.get(i).getTodoTitle(),mTodoReminderDataList.get(i).getEarlyRemAlarmId());
			        	
			        }
			        }catch (Exception e) {
			        	e.printStackTrace();
					}

			    }
			   

			}
		}
		// Vitamin alarms are rebuilt after the to-do block whatever the broadcast action.
		mVitaminReminderDataList = new ArrayList<VitaminReminderData>();
		mVitaminReminderDataList = mDatabaseHandler.getVitaminReminderData();
		mAlarmDataModalList=new ArrayList<AlarmDataModal>();
		ArrayList<TimeModelClass> mTimeModelClass = null;
		ArrayList<DaysModelClass> mDaysModelClass = new ArrayList<DaysModelClass>();
		for (int j = 0; j < mVitaminReminderDataList.size(); j++) {

			String vitaminName = mVitaminReminderDataList.get(j).getName();
			mDaysModelClass = new ArrayList<DaysModelClass>();
			// A reminder without times sets no alarm and lends none of its times to the next one.
			mTimeModelClass = new ArrayList<TimeModelClass>();
			// These are the stored alarm ids for this reminder. setAlarm takes them from the
			// front, one per time, through this shared field.
			mAlarmDataModalList = mDatabaseHandler.getVitaminAlarmData(mVitaminReminderDataList.get(j).getReminderId());
			if (mVitaminReminderDataList.get(j).getSchedule() != null
					&& mVitaminReminderDataList.get(j).getSchedule().trim()
							.length() > 0) {
				String dayArrayStr[] = mVitaminReminderDataList.get(j)
						.getSchedule().split(",");
				// For example, schedule "Mon,Wed" with two comma-separated times gives two days,
				// each holding its own list of both times, so setAlarm sets four alarms.
				for (int i = 0; i < dayArrayStr.length; i++) {
					// Day tokens are trimmed, so "Mon,Tue" and "Mon, Tue" both match both days.
					String day = dayArrayStr[i].trim();
					DaysModelClass daysModelClass = new DaysModelClass();
					daysModelClass.setAlaramOn(true);
					daysModelClass.setDay(day);
					if (mVitaminReminderDataList.get(j).getTime() != null
							&& mVitaminReminderDataList.get(j).getTime().trim()
									.length() > 0) {
						mTimeModelClass = new ArrayList<TimeModelClass>();
						String timeArrayStr[] = mVitaminReminderDataList.get(j)
								.getTime().split(",");
						for (int l = 0; l < timeArrayStr.length; l++) {
							TimeModelClass timeModelClass = new TimeModelClass();
							timeModelClass.setTime(timeArrayStr[l]);
							mTimeModelClass.add(timeModelClass);
						}
					}
					daysModelClass.setTimeModelClasses(mTimeModelClass);
					if (day.trim().length() > 0) {
						// Matching ignores case, so "mon" and "MON" both map to Calendar.MONDAY.
						if (day.equalsIgnoreCase("Mon")) {
							daysModelClass.setPosition(Calendar.MONDAY);
						} else if (day.equalsIgnoreCase("Tue")) {
							daysModelClass.setPosition(Calendar.TUESDAY);
						} else if (day.equalsIgnoreCase("Wed")) {
							daysModelClass.setPosition(Calendar.WEDNESDAY);
						} else if (day.equalsIgnoreCase("Thu")) {
							daysModelClass.setPosition(Calendar.THURSDAY);
						} else if (day.equalsIgnoreCase("Fri")) {
							daysModelClass.setPosition(Calendar.FRIDAY);
						} else if (day.equalsIgnoreCase("Sat")) {
							daysModelClass.setPosition(Calendar.SATURDAY);
						} else if (day.equalsIgnoreCase("Sun")) {
							daysModelClass.setPosition(Calendar.SUNDAY);
						}
					}
					mDaysModelClass.add(daysModelClass);
				}
				// Days are scheduled only after every token is parsed, in schedule order, and that
				// order fixes which stored id each alarm takes.
				for (int k = 0; k < mDaysModelClass.size(); k++) {
					setAlarm(mDaysModelClass.get(k), vitaminName);
				}
			}
		}
	}

	
	/**
	 * Builds the trigger from the current calendar with the date and time fields overwritten, so
	 * the milliseconds keep their current value. A date already past is still passed to
	 * AlarmManager, which fires a past RTC_WAKEUP alarm at once.
	 */
	private void setDueDateAlarm(int d, int m, int y,int hour,int min,int sec,String title,String alarm_id)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		cal.set(Calendar.DAY_OF_MONTH, d);
		// m is 1-based, Calendar.MONTH is 0-based
		cal.set(Calendar.MONTH, m - 1);
		cal.set(Calendar.YEAR, y);
		cal.set(Calendar.HOUR_OF_DAY,hour);
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, sec);

		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		String msg = "Reminder: "+title+" due today.";
		Intent intent = new Intent(context, TodoAlarmReceiver.class);
	    // The receiver posts only when the id extra is non-zero.
	    intent.putExtra("dueDateName", msg);
	    intent.putExtra("todoDueDateAlarmId", Integer.valueOf(alarm_id));
		// The alarm id is also the request code, and AlarmManager.set with a matching
		// PendingIntent replaces that PendingIntent's earlier alarm instead of adding a second. A
		// non-numeric id throws NumberFormatException here.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), Integer.valueOf(alarm_id), intent, 0);
		
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}
	
	/**
	 * Same trigger time, message and target as setDueDateAlarm; only the id source and its extra differ.
	 */
	private void setEarlyRemAlarm(int d, int m, int y,int hour,int min,int sec,String title,String alarm_id)
	{
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		cal.set(Calendar.DAY_OF_MONTH, d);
		// m is 1-based, Calendar.MONTH is 0-based
		cal.set(Calendar.MONTH, m - 1);
		cal.set(Calendar.YEAR, y);
		cal.set(Calendar.HOUR_OF_DAY,hour);
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, sec);

		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		String msg = "Reminder: "+title+" due today.";
	    Intent intent = new Intent(context, TodoAlarmReceiver.class);
	    intent.putExtra("dueDateName", msg);
	    intent.putExtra("todoEarlyAlarmId", Integer.valueOf(alarm_id));
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), Integer.valueOf(alarm_id), intent, 0);
		
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}
	
	/**
	 * Posts a notification with the msg field as its text and counter as its id, so a later post
	 * with the same counter replaces it. Tapping it opens DashboardActivity with LandingActivity's
	 * parent stack behind it.
	 */
	private void showNotication(String alaramId) {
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

	}

	// schedules one alarm per reminder time on the next matching weekday
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void setAlarm(DaysModelClass daysClass, String vitaminRemTitle) {

		Calendar calendar = Calendar.getInstance();
		// Starts from today's date with seconds and milliseconds at 0. The hour and minute given
		// here are overwritten for each time below.
		GregorianCalendar date = new GregorianCalendar(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.DAY_OF_WEEK), counter);
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
		System.out.println(sdf.format(date.getTime()));
		// A token that names no weekday keeps position 0 and sets no alarm.
		if (daysClass.getPosition() == 0) {
			return;
		}
		// Steps forward one day at a time, and today counts if it already matches, so there are at
		// most six steps. For example, on a Friday with position Calendar.MONDAY the loop adds 3
		// days.
		while (date.get(Calendar.DAY_OF_WEEK) != daysClass.getPosition()) {
			date.add(Calendar.DATE, 1);
		}
		for (int i = 0; i < daysClass.getTimeModelClasses().size(); i++) {
			// Calendar.HOUR is the 12-hour field, so AM_PM below chooses the half of the day. For
			// example, hour 8 with "pm" gives 20:00, and any text other than "am" counts as pm.
			date.set(Calendar.HOUR, daysClass.getTimeModelClasses().get(i)
					.getHour());
			date.set(Calendar.MINUTE, daysClass.getTimeModelClasses().get(i)
					.getMinute());
			if (daysClass.getTimeModelClasses().get(i).getAmpm()
					.equalsIgnoreCase("am")) {
				date.set(Calendar.AM_PM, Calendar.AM);
			} else {
				date.set(Calendar.AM_PM, Calendar.PM);
			}
			System.out.println(sdf.format(date.getTime()));
			// A time already past today is set for the same weekday next week.
			Calendar alarmDate = (Calendar) date.clone();
			// Working on a clone leaves date on the chosen weekday, so each later time of that day
			// is judged from that day and not from a copy already pushed a week on.
			if (!alarmDate.after(Calendar.getInstance())) {
				alarmDate.add(Calendar.DATE, 7);
			}
			daysClass.getTimeModelClasses().get(i)
					.setAlarmTime(alarmDate.getTimeInMillis());
			// Each alarm takes one of the ids stored for this reminder when it was saved, so editing
			// or deleting the reminder cancels it; without stored ids the count 1, 2, 3… is used.
			counter = counter + 1;
			daysClass.getTimeModelClasses().get(i).setUinqueID(mAlarmDataModalList.isEmpty() ? counter
					: Integer.parseInt(mAlarmDataModalList.remove(0).getAlarmId()));
			// The extras carry the name, the display time in "hh:mm aa" form taken from date (not
			// the possibly shifted alarmDate), the trigger millis as a string, and the id.
			Intent intentsOpen = new Intent(context, AlarmReceiver.class);
			intentsOpen.setAction(SOMEACTION);
			intentsOpen.putExtra("reminderName", vitaminRemTitle);
			intentsOpen.putExtra("reminderTime", sdf.format(date.getTime()));
			intentsOpen.putExtra("reminderTimeMili", String.valueOf(alarmDate.getTimeInMillis()));
			intentsOpen.putExtra("uniqueId", daysClass.getTimeModelClasses().get(i).getUinqueID());
			// The unique id is the request code, so each time gets its own PendingIntent, and two
			// times sharing an id would replace each other's alarm.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					daysClass.getTimeModelClasses().get(i).getUinqueID(), intentsOpen, 0);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(context.ALARM_SERVICE);
			// set schedules a one-shot alarm, and no weekly repeat is registered here.
			alarmManager.set(AlarmManager.RTC_WAKEUP, daysClass
					.getTimeModelClasses().get(i).getAlarmTime(),
					pendingIntent);
		}

	}
}
