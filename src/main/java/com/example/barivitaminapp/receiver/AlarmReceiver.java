/*
 * Handles reminder alarm broadcasts. For each one that carries a reminder name, it schedules the
 * same broadcast again one week later. It then compares the reminder's time, or each of its
 * comma-separated times, with the current clock minute. On a match it shows a dialog if the app's
 * screen is on top, and otherwise posts a notification that opens LandingActivity. onReceive fills
 * the context, action, contentText and reminderType fields before the helpers read them, and boot
 * broadcasts skip all of this.
 */
package com.example.barivitaminapp.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.jalvorio.solution.activity.R;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.MyAlertDialog;
import com.jalvorio.solution.activity.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * Alarm Receiver Class which receives Alert Notification from System as per the alerts set up by user.
 *
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * To Show Notification with Alarm.
     */
    private String contentText;
    /**
     * Context
     */

    private Context context;

    /**
     * Notification Id
     */
    private int noti_id;

    /**
     * Time array to have all reminder time , it maybe more then one
     */
    private String timeArr[];

    /**
     * AlarmManager For setting Alarms
     */
    private AlarmManager alarmManager;

    /**
     * action of intent of alarm
     */
    private String action;

    /**
     * Unique Action for my own alarm to be set up
     */
    private final String SOMEACTION = "com.bari.alarm.ACTION";
    private int counter = 0;

    /**
     * for starting receiver when reboot of the device
     */
    final String BOOT_COMPLETE_ACTION = "android.intent.action.BOOT_COMPLETED";
    /**
     * Holds the trimmed "reminderTime" extra, which is one time or several joined by commas. The
     * empty defaults remain when the matching extras are absent.
     */
    private String reminderTime = "";
    private String currentTime = "";
    private String reminderType = "";

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Stored so showNotification, which only receives the message, can reach system services
        // and resources.
        this.context = context;
        if (intent != null) {
            // Kept for the later check that posts notifications only when the action is
            // SOMEACTION.
            action = intent.getAction();
            // A null action or any action other than boot completed goes on. A boot broadcast
            // falls straight through to the noti_id assignment at the end.
            if (intent.getAction() == null
                    || !BOOT_COMPLETE_ACTION.equals(intent.getAction())) {
                // reschedule the same reminder one week later
                if (intent.getStringExtra("reminderName") != null) {
                    try {
                        alarmManager = (AlarmManager) context
                                .getSystemService(Context.ALARM_SERVICE);
                        // The next firing targets this receiver again with SOMEACTION and copies
                        // the id, name, time, uniqueId and type extras, so it carries the same
                        // reminder data.
                        Intent intentsOpen = new Intent(context,
                                AlarmReceiver.class);
                        intentsOpen.setAction(SOMEACTION);
                        intentsOpen.putExtra("reminderId",
                                intent.getStringExtra("reminderId"));
                        intentsOpen.putExtra("reminderName",
                                intent.getStringExtra("reminderName"));

                        // This is the previous scheduled firing time in milliseconds as a decimal
                        // string. If it is missing or not numeric, parseLong throws, the catch
                        // below skips rescheduling, and the alert logic still runs.
                        final String reminderTimeMili = intent
                                .getStringExtra("reminderTimeMili");
                        // 7 days on the calendar, so a summer-time change keeps the clock time
                        Calendar nextWeek = Calendar.getInstance();
                        nextWeek.setTimeInMillis(Long.parseLong(reminderTimeMili));
                        nextWeek.add(Calendar.DATE, 7);
                        long curr_7time = nextWeek.getTimeInMillis();
                        Log.i("Alarm Receiver: ", "New Alarm Time : "
                                + sdf1.format(curr_7time));

                        // Stored back as a string, so the next firing adds seven days to this
                        // scheduled value and not to the actual delivery time.
                        intentsOpen.putExtra("reminderTimeMili",
                                curr_7time + "");
                        intentsOpen.putExtra("reminderTime", ""
                                + intent.getStringExtra("reminderTime"));
                        // Falls back to 0 when the incoming intent has no uniqueId.
                        intentsOpen.putExtra("uniqueId", intent.getIntExtra("uniqueId", 0));
                        intentsOpen.putExtra("reminderType", intent.getStringExtra("reminderType"));

                        // Using uniqueId as the request code with FLAG_UPDATE_CURRENT reuses an
                        // existing PendingIntent whose code and intent match, since extras are
                        // ignored in that match, and gives it the new extras. Setting an alarm
                        // with it replaces the earlier alarm instead of adding a second one.
                        PendingIntent pendingIntent = PendingIntent
                                .getBroadcast(
                                        context,
                                        intent.getIntExtra(
                                                "uniqueId", 0),
                                        intentsOpen,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        Log.i("Final Alarm Time ",
                                ""
                                        + intent.getStringExtra("reminderTime"));

                        // From KitKat the system may batch or delay set(). setExact keeps delivery
                        // at the scheduled minute, which matters because the time match below
                        // compares whole minutes.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                                    curr_7time, pendingIntent);
                        } else {
                            alarmManager.set(AlarmManager.RTC_WAKEUP,
                                    curr_7time, pendingIntent);
                        }
                    } catch (Exception e) {
                        // The failure is only printed, and the method continues to the alert
                        // logic.
                        e.printStackTrace();
                    }
                }

                if (intent.getStringExtra("reminderName") != null) {

                    // Read whenever a name is present, even a blank one, and passed along with the
                    // dialog activity.
                    reminderType = intent.getStringExtra("reminderType");

                    // contentText changes only for a non-blank name. Otherwise it keeps this
                    // instance's earlier value, or null.
                    if (intent.getStringExtra("reminderName").trim()
                            .length() > 0) {
                        contentText = intent.getStringExtra(
                                "reminderName").trim();
                    }
                }

                // The time list is built only for a non-blank name. Otherwise timeArr keeps its
                // previous value, which is null on a fresh instance, and no alert is shown.
                if (intent.getStringExtra("reminderTime") != null
                        && intent.getStringExtra("reminderName")
                        .trim().length() > 0) {
                    reminderTime = intent.getStringExtra("reminderTime")
                            .trim();
                    // For example, "08:00 AM,08:00 PM" gives two entries, and "08:00 AM" gives a
                    // one-element array.
                    if (reminderTime.contains(",")) {
                        timeArr = reminderTime.split(",");
                    } else {
                        timeArr = new String[1];
                        timeArr[0] = reminderTime;
                    }
                }

                if (timeArr != null) {
                    // Captured once, so every entry is compared against the same minute.
                    String currentTime = getCurrentSysTime();
                    String someAction = SOMEACTION;
                    // Each matching entry triggers its own alert, so duplicate entries produce
                    // duplicate alerts.
                    if (timeArr.length > 1) {
                        for (String aTimeArr : timeArr) {
                            Log.w("Alarms Timing :",
                                    "Current Time : " + currentTime
                                            + " Reminder Time :" + aTimeArr);
                            // An entry must be exactly in the form getCurrentSysTime produces,
                            // such as "08:05 PM" with a zero-padded hour. Only letter case may
                            // differ.
                            if (aTimeArr.equalsIgnoreCase(currentTime)) {
                                // If the app is on screen, a dialog is shown (as an activity on
                                // API 23 and later, like a single time below). Otherwise a
                                // notification is posted, but only for this receiver's own action.
                                if (isApplicationVisible(context)) {
                                    // new Handler() binds to the looper of the thread running
                                    // onReceive, so the runnable runs on that thread about 50 ms
                                    // later.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity is started with FLAG_ACTIVITY_NEW_TASK
                                            // because the receiver's context is not an activity.
                                            // It gets the message, the reminder type and a fixed
                                            // "from" marker.
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                                Intent resultIntent = new Intent(context, MyAlertDialog.class);
                                                resultIntent.putExtra("message", contentText);
                                                resultIntent.putExtra("reminder_type", reminderType);
                                                resultIntent.putExtra("from", "vitaminAlarm");
                                                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(resultIntent);
                                            } else {
                                                showDialogPopUpVitamin(context, contentText);
                                            }
                                        }
                                    }, 50L);
                                } else {
                                    if (someAction.equals(action)) {
                                        showNotification(contentText);
                                    }
                                }
                            }

                        }
                    } else {
                        Log.w("Alarms Timing :",
                                "Current Time : " + currentTime
                                        + " Reminder Time :" + reminderTime);
                        // For example, "08:05 PM" matches at 20:05 but not at 20:06. A late
                        // delivery shows nothing, although the alarm was already rescheduled
                        // above.
                        if (reminderTime.equalsIgnoreCase(currentTime)) {
                            if (isApplicationVisible(context)) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                            Intent resultIntent = new Intent(context, MyAlertDialog.class);
                                            resultIntent.putExtra("message", contentText);
                                            resultIntent.putExtra("reminder_type", reminderType);
                                            resultIntent.putExtra("from", "vitaminAlarm");
                                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(resultIntent);
                                        } else {
                                            showDialogPopUpVitamin(context, contentText);
                                        }
                                    }
                                }, 50L);
                            } else {
                                if (someAction.equals(action)) {
                                    showNotification(contentText);
                                }
                            }
                        }
                    }
                }
            }
        }

        final int min = 1;

        final Random random = new Random();
        // nextInt(999) returns 0 to 998, so adding min gives an id from 1 to 999.
        noti_id = random.nextInt(999) + min;
    }

    /**
     * Current Time
     *
     * @return current system Time
     */
    private String getCurrentSysTime() {
        Calendar calender = Calendar.getInstance();
        Date mDate = calender.getTime();
        // A 12-hour clock with a zero-padded hour and the locale's marker, so 20:05 becomes "08:05
        // PM" in an English locale. The result has to match the stored reminder strings exactly.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        sdf.setTimeZone(TimeZone.getDefault());
System.out.println(sdf.format(mDate.getTime()));
        return sdf.format(mDate.getTime());
    }

    /**
     * Builds a dialog themed for the running version, plays the alarm sound and shows the message
     * with one Ok button.
     */
    public void showDialogPopUpVitamin(final Context currentActivity, String messageStr) {

        AlertDialog.Builder alertDialogBuilder;

        // Uses Holo Light from API 11 and the older Theme_Dialog before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            alertDialogBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(currentActivity, android.R.style.Theme_Holo_Light));
        } else {
            alertDialogBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(currentActivity, android.R.style.Theme_Dialog));
        }

        alertDialogBuilder.setTitle("Reminder");
        // The sound is addressed by package name and raw resource id. It starts before the dialog
        // appears, and nothing in this method stops it.
        Uri notification_uri = Uri.parse("android.resource://com.jalvorio.solution.activity/" + R.raw.alarm_sms);
        Ringtone r = RingtoneManager.getRingtone(currentActivity, notification_uri);
        r.play();
        // With cancelable off, the back key and outside taps leave the dialog open, so only Ok
        // closes it.
        alertDialogBuilder.setMessage(messageStr).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // Below API 23 the window becomes a system alert, so it can appear from the receiver's
        // non-activity context. That window type needs the SYSTEM_ALERT_WINDOW permission.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        alertDialog.show();
    }


    /**
     * Shows the reminder as a notification that opens the landing screen.
     */
    @SuppressWarnings("deprecation")
    private void showNotification(String message) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // The extras read the contentText field, not the message parameter, which holds the same
        // value at both calls in this class.
        Intent resultIntent = new Intent(context, LandingActivity.class);

        resultIntent.putExtra("showAlert", contentText);
        resultIntent.putExtra("comingFrom", "reminder");
        // (int)(Math.random() * 100) gives 0 to 99. Multiplying by the current milliseconds gives
        // a long that is narrowed to int, keeping its low 32 bits, and a factor of 0 gives id 0.
        int id = (int) (System.currentTimeMillis() * (int) (Math.random() * 100));

        stackBuilder.addNextIntent(resultIntent);
        // The request code is the notification id, so each notification keeps its own extras.
        // ONE_SHOT lets it fire once.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The same raw sound the dialog plays.
        Uri sound = Uri.parse("android.resource://com.jalvorio.solution.activity/" + R.raw.alarm_sms);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The vibrate pattern waits 100 ms, vibrates 100 ms, pauses 200 ms, then vibrates 500 ms.
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(
                context).setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(resultPendingIntent).setAutoCancel(true)
                .setSmallIcon(com.jalvorio.solution.activity.R.drawable.app_icon_client)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setSound(sound)
                .setVibrate(new long[]{100L, 100L, 200L, 500L});

        // Posting with an id already shown replaces that notification instead of adding another.
        notificationManager.notify(id, notification.build());

    }

    //**** check if application is visible or not
    public static boolean isApplicationVisible(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is checked. The app counts as visible only if that task is this
        // package and MyApplication also counts a started screen.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        // An empty task list counts as not visible.
        if (!taskInfo.isEmpty()) {
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            // Only the top activity's package is compared, not which screen it is.
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                return ((MyApplication) context.getApplicationContext()).startedScreens > 0;
            }
        }
        return false;
    }

    /**
     * Used only for the log line that reports the rescheduled time, formatted as year/month/day
     * and a 12-hour time.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
}
