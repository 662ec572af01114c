/*
 * Checks what a vitamin reminder's alarm does when it goes off, how the next week's alarm is
 * armed, and how BOOT_COMPLETED arms stored reminders again. Reminders come from addReminder of
 * the list tests; fire sends an alarm's saved intent, clockAt shifts the default time zone so the
 * wall clock reads the alarm's time, and reboot drops every alarm before the boot broadcast. The
 * default time zone is kept before each test and put back after it, since clockAt and the summer
 * time test change it.
 */
package com.example.barivitaminapp.receiver;

import static com.example.barivitaminapp.fragment.VitaminRemindersTest.addReminder;
import static com.example.barivitaminapp.fragment.VitaminRemindersTest.alarms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.jalvorio.solution.activity.AppTestCase;
import com.jalvorio.solution.activity.DashboardActivity;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.MyAlertDialog;
import com.jalvorio.solution.activity.R;

/** A vitamin reminder's alarm firing, its weekly re-arm, and the alarms set again after a reboot. */
public class VitaminAlarmTest extends AppTestCase {

	private TimeZone zone;

	@Before
	public void keepZone() {
		zone = TimeZone.getDefault();
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void hiddenAppGetsANotificationWhoseTapOpensTheListWithTheAlert() throws Exception {
		ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
		// Brand 1, product 1, 8:30 on the Monday row.
		addReminder(landing.get(), 1, 1, 8, 30, 0);
		ScheduledAlarm alarm = alarms(app).get(0);
		// Pausing and stopping the only activity hides the app, the case in which the receiver
		// posts a notification.
		landing.pause().stop();
		onTop(LandingActivity.class);
		// The receiver reads the wall clock, so it is set to the alarm's time before firing.
		clockAt(8, 30);
		fire(alarm);

		ScheduledAlarm next = alarms(app).get(0);
		// The receiver re-arms the reminder exactly seven days later.
		assertEquals(alarm.getTriggerAtMs() + TimeUnit.DAYS.toMillis(7), next.getTriggerAtMs());
		List<Notification> shown = notifications();
		assertEquals(1, shown.size());
		assertEquals("Weight Care Clinic", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Bari Daily Vitamin B12 Sublingual", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		// Tapping opens a screen whose dialog reads Reminder, "Time to take " with the product,
		// and Ok.
		assertEquals("Reminder\nTime to take Bari Daily Vitamin B12 Sublingual\nOk\n", tap(shown.get(0)));
	}

	@Test
	public void listOpenedFromTheDashboardShowsTheReminderDialog() throws Exception {
		loggedIn("vit16-visible");
		ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
		LandingActivity landing = launch(LandingActivity.class);
		// Android stops the screen it leaves after it has started the next one.
		dashboard.pause().stop();
		// Row 6 is Sunday.
		addReminder(landing, 2, 0, 8, 30, 6);
		onTop(LandingActivity.class);
		// The shadow player needs media info for a data source before it can play it, so the alarm
		// sound resource is registered as a 1000 ms clip.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName()
				+ "/" + R.raw.alarm)), new ShadowMediaPlayer.MediaInfo(1000, 0));
		clockAt(8, 30);
		fire(alarms(app).get(0));

		Intent intent = nextStarted();
		// With a screen visible, the alarm opens MyAlertDialog and posts no notification.
		assertEquals(MyAlertDialog.class.getName(), intent.getComponent().getClassName());
		launch(intent);
		assertEquals("Reminder\nExample Nutrition Protein Shake\nOk\n", dialogTexts());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void eachReminderKeepsItsOwnAlarmAndNotificationWeekAfterWeek() throws Exception {
		LandingActivity landing = launch(LandingActivity.class);
		addReminder(landing, 0, 0, 8, 30, 0);
		addReminder(landing, 0, 1, 8, 30, 0);
		clockAt(8, 30);
		// Copied because fire cancels one alarm and the receiver arms another, changing the list
		// while it is walked.
		for (ScheduledAlarm alarm : new ArrayList<ScheduledAlarm>(alarms(app))) {
			fire(alarm);
		}
		List<Notification> shown = notifications();
		assertEquals(2, shown.size());
		for (Notification notification : shown) {
			// Each tap shows its own product, so the two reminders do not share one PendingIntent.
			assertEquals("Reminder\nTime to take " + notification.extras.getString(Notification.EXTRA_TEXT) + "\nOk\n",
					tap(notification));
		}

		// A second round of firing stands for the following week.
		for (ScheduledAlarm alarm : new ArrayList<ScheduledAlarm>(alarms(app))) {
			fire(alarm);
		}
		List<ScheduledAlarm> alarms = alarms(app);
		assertEquals(2, alarms.size());
		// The request codes stay 1000 and 1001 across the re-arm.
		assertEquals(1000, shadowOf(alarms.get(0).operation).getRequestCode());
		assertEquals(1001, shadowOf(alarms.get(1).operation).getRequestCode());
	}

	@Test
	public void weeklyReArmKeepsTheClockTimeOverASummerTimeChange() throws Exception {
		// New York moves its clocks an hour forward in spring.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		LandingActivity landing = launch(LandingActivity.class);
		addReminder(landing, 0, 0, 8, 30, 0);
		ScheduledAlarm alarm = alarms(app).get(0);
		// the Monday before the clocks go forward
		Calendar monday = Calendar.getInstance();
		monday.set(2026, Calendar.MARCH, 2, 8, 30, 0);
		// Writing into the saved intent changes what fire sends, so the receiver sees a firing on
		// the Monday a week before the change.
		shadowOf(alarm.operation).getSavedIntent().putExtra("reminderTimeMili", "" + monday.getTimeInMillis());
		fire(alarm);

		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(alarms(app).get(0).getTriggerAtMs());
		// Seven days of 24 hours from 8:30 standard time would read 9:30 after the change; the
		// next alarm must still read 8:30, on day 9.
		assertEquals("9 8 30", next.get(Calendar.DAY_OF_MONTH) + " " + next.get(Calendar.HOUR_OF_DAY) + " "
				+ next.get(Calendar.MINUTE));
	}

	@Test
	public void rebootSetsTheReminderAgainAndItStillFires() throws Exception {
		// Tomorrow's weekday (rows start at Monday), so the boot finds the same next firing.
		int tomorrow = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		LandingActivity landing = launch(LandingActivity.class);
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7 and rows from Monday, so (d + 5) % 7 is the
		// row of the current day: Monday gives (2 + 5) % 7 = 0, Sunday gives 6.
		addReminder(landing, 0, 1, 20, 45, tomorrow);
		long trigger = alarms(app).get(0).getTriggerAtMs();
		// The trigger is noted before the reboot, which must arm the same moment again.
		reboot();

		List<ScheduledAlarm> alarms = alarms(app);
		assertEquals(1, alarms.size());
		assertEquals(trigger, alarms.get(0).getTriggerAtMs());
		// Firing at 20:45 re-arms it a week on, as for alarms armed from the list screen.
		clockAt(20, 45);
		fire(alarms.get(0));
		assertEquals(trigger + TimeUnit.DAYS.toMillis(7), alarms(app).get(0).getTriggerAtMs());
		assertEquals("Clinic Basics Calcium Citrate 500 mg", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void rebootArmsEachReminderUnderItsOwnNameAndIdsSoDeleteStillCancels() throws Exception {
		LandingActivity landing = launch(LandingActivity.class);
		// One request code per armed day: 1000 and 1001 for the first reminder's Monday and
		// Tuesday at 7:00, 1002 for the second's Saturday at 19:00.
		addReminder(landing, 0, 0, 7, 0, 0, 1);
		addReminder(landing, 1, 3, 19, 0, 5);
		reboot();

		List<String> armed = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms(app)) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			armed.add(shadowOf(alarm.operation).getRequestCode() + " " + intent.getStringExtra("reminderName") + " "
					+ intent.getStringExtra("reminderTime"));
		}
		// Sorted so the check does not depend on the order the alarms are kept in.
		Collections.sort(armed);
		assertEquals("[1000 Clinic Basics Chewable Multivitamin 07:00 AM, 1001 Clinic Basics Chewable Multivitamin 07:00 AM, "
				+ "1002 Bari Daily Calcium Chews 07:00 PM]", armed.toString());

		// Lets the list settle before its first row, the first reminder, is clicked.
		idle();
		((android.widget.ListView) landing.findViewById(R.id.listViewReminders)).getChildAt(0).performClick();
		idle();
		landing.findViewById(R.id.btnDeleteReminder).performClick();
		idle();
		// Deleting the first reminder after the reboot cancels both its alarms, leaving 1002.
		assertEquals(1, alarms(app).size());
		assertEquals(1002, shadowOf(alarms(app).get(0).operation).getRequestCode());
	}

	@Test
	public void rebootSetsATimePastTodayForNextWeekAndReadsEveryStoredSchedule() throws Exception {
		// With the clock at noon, an 8:30 alarm today has already passed.
		clockAt(12, 0);
		DatabaseHandler db = DatabaseHandler.getDataBaseHandler(app);
		// A stored reminder without a time must arm nothing.
		db.insertReminderData(reminder("Vit28 no time", "Mon", ""));
		LandingActivity landing = launch(LandingActivity.class);
		// Today's row at 8:30, already past, so the next firing is a week away on the same
		// weekday.
		addReminder(landing, 0, 1, 8, 30, (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
		// Typed days with a space after a comma still arm Monday and Tuesday; "Daily" adds no
		// alarm.
		db.insertReminderData(reminder("Vit28 typed days", "Mon, Tue,Daily", "07:00 AM"));
		reboot();

		SimpleDateFormat day = new SimpleDateFormat("EEE hh:mm a", Locale.US);
		List<String> armed = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms(app)) {
			assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
			armed.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("reminderName") + " "
					+ day.format(alarm.getTriggerAtMs()));
		}
		Collections.sort(armed);
		// substring(0, 4) keeps today's three-letter day and the space of the "EEE hh:mm a" form.
		assertEquals("[Clinic Basics Calcium Citrate 500 mg " + day.format(System.currentTimeMillis()).substring(0, 4)
				+ "08:30 AM, Vit28 typed days Mon 07:00 AM, Vit28 typed days Tue 07:00 AM]", armed.toString());
	}

	private static VitaminReminderData reminder(String name, String schedule, String time) {
		VitaminReminderData reminder = new VitaminReminderData();
		reminder.setName(name);
		reminder.setSchedule(schedule);
		reminder.setTime(time);
		reminder.setProduct_id("");
		return reminder;
	}

	/**
	 * The system delivers the alarm's intent to its receiver and drops the alarm. Android replaces
	 * a PendingIntent's extras on FLAG_UPDATE_CURRENT where Robolectric merges them, so the fired
	 * one is cancelled first: the re-armed alarm then holds only what the receiver gives it.
	 */
	private void fire(ScheduledAlarm alarm) {
		// Read before the cancels; the broadcast goes through the application, so the receivers
		// registered for it run.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(alarm.operation);
		alarm.operation.cancel();
		app.sendBroadcast(intent);
		// Moves the main looper on 100 ms so the receiver and what it posts run before the test
		// reads alarms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The device restarts: every alarm and pending intent is gone, then BOOT_COMPLETED comes. */
	private void reboot() {
		loggedIn("vit16-boot");
		AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Copied because each cancel removes the alarm from the shadow list.
		for (ScheduledAlarm alarm : new ArrayList<ScheduledAlarm>(alarms(app))) {
			manager.cancel(alarm.operation);
			alarm.operation.cancel();
		}
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
	}

	/** The user taps the notification: the texts of the dialog on the screen it opens. */
	private String tap(Notification notification) throws Exception {
		PendingIntent tap = notification.contentIntent;
		// send starts the activity of the notification's content intent, which launch then
		// creates.
		tap.send();
		launch(nextStarted());
		return dialogTexts();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * The receiver compares the alarm's time with the wall clock, which Robolectric does not
	 * control: a time zone is chosen in which the clock now reads hour:minute.
	 */
	private static void clockAt(int hour, int minute) {
		long day = TimeUnit.DAYS.toMillis(1);
		long now = Calendar.getInstance().getTimeInMillis();
		// The offset added to UTC now so the clock reads hour:minute: with now 10:00 into the UTC
		// day (36,000,000 ms) and 08:30 wanted (30,600,000 ms), it is 81,000,000 ms.
		long offset = ((hour * 60L + minute) * 60000L - now % day + day) % day;
		// An offset over half a day is taken the other way, so 81,000,000 becomes -5,400,000, a
		// zone 1:30 behind UTC where the clock reads 08:30; a SimpleTimeZone without rules has no
		// summer time.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Vit16"));
	}
}
