/*
 * Drives the meal timer screens of JournalActivity through Robolectric: the instruction page, the
 * settings bars and texts kept in PreferenceUtils, the eat, drink and chew countdown services, the
 * alarm that ends a wait, and the resume path in MyApplication. Robolectric does not run started
 * services by itself, so tests advance the main looper through idle, which then calls system to
 * create, start and destroy the services the app asked for. The services map carries those
 * controllers between calls, and its keys are what tests compare with the expected running
 * services. fireAlarm and restartProcess play the system's part for a fired alarm and a new
 * process.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.aldalor.utils.PreferenceUtils;
import com.capricorn.ArcMenu;

public class MealTimerTest extends AppTestCase {

	/**
	 * Controllers of services treated as running, keyed by class name. Insertion order is kept, so
	 * system reports names in start order.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<String, ServiceController<? extends Service>>();

	/**
	 * Once selected, the "don't show" tab stays selected after going back, and the next tap on the
	 * timer item asks for the main fragment instead of the instructions.
	 */
	@Test
	public void timerItemOpensInstructionsAndDontShowIsKept() throws Exception {
		Intent intent = tapTimerItem();
		assertEquals("TIMER_INSTRUCTION_FRAGMENT", intent.getStringExtra(JournalActivity.B_fragment_Value));
		JournalActivity journal = launch(intent);
		journal.findViewById(R.id.timer_right_dont_show_tab).performClick();
		journal.findViewById(R.id.timer_Start_btn).performClick();
		// Duration.ZERO runs only work already due, letting the click's fragment change finish
		// without moving the clock.
		idle(Duration.ZERO);
		// "Tap an icon." is the main fragment's prompt, so Start has replaced the instructions.
		assertTrue(texts(journal).contains("Tap an icon."));
		journal.onBackPressed();
		idle(Duration.ZERO);
		assertTrue(journal.findViewById(R.id.timer_right_dont_show_tab).isSelected());
		assertEquals("TIMER_MAIN_FRAGMENT", tapTimerItem().getStringExtra(JournalActivity.B_fragment_Value));
	}

	@Test
	public void settingsStoreIntervalsAndKeepTexts() throws Exception {
		JournalActivity journal = open(JournalActivity.TIMER_MAIN_FRAGMENT).get();
		journal.findViewById(R.id.setting_main_imageview).performClick();
		idle(Duration.ZERO);
		((SeekBar) journal.findViewById(R.id.seekbar_eatingTodrink)).setProgress(45);
		((SeekBar) journal.findViewById(R.id.seekbar_drinkToeat)).setProgress(60);
		((SeekBar) journal.findViewById(R.id.seekbar_eatingToEat)).setProgress(1);
		// Each bar carries its own unit, with the singular for one: 45 on the first reads as
		// minutes, 60 on the second as 1 hour, and 1 on the third as a second.
		assertTrue(texts(journal).contains("45 Minutes\n") && texts(journal).contains("1 Hour\n")
				&& texts(journal).contains("1 Second\n"));
		((EditText) journal.findViewById(R.id.YouCanDrink)).setText("Sip slowly now.");
		journal.findViewById(R.id.timer_setting_save).performClick();
		idle(Duration.ZERO);
		assertTrue(texts(journal).contains("Tap an icon."));
		assertEquals(45, PreferenceUtils.getEattoDrinkTime(app));
		assertEquals(60, PreferenceUtils.getDrinkToEatTime(app));
		assertEquals(1, PreferenceUtils.getEatToEatTime(app));
		// A newly built activity reads the saved values back, so they come from preferences and
		// not from the old views.
		JournalActivity again = open(JournalActivity.TIMER_SETTING_FRAGMENT).get();
		assertEquals(45, ((SeekBar) again.findViewById(R.id.seekbar_eatingTodrink)).getProgress());
		assertEquals("Sip slowly now.", text(again, R.id.YouCanDrink));
		again.findViewById(R.id.timer_setting_save).performClick();
		assertEquals("Sip slowly now.", PreferenceUtils.getDrinkText(app));
		// The eat text was never edited, so saving keeps its default.
		assertEquals("You can eat now.", PreferenceUtils.getEatText(app));
	}

	/**
	 * With nothing saved, all three intervals are zero, so eat shows a dialog instead of starting
	 * a service, and Start on the instructions leads to the settings page.
	 */
	@Test
	public void zeroIntervalsRouteToSettingsAndStartNothing() throws Exception {
		JournalActivity journal = open(JournalActivity.TIMER_SETTING_FRAGMENT).get();
		journal.findViewById(R.id.timer_setting_cancel).performClick();
		assertEquals("0 Minute", text(journal, R.id.EatToDrinkTime_textView));
		assertEquals("0 Second", text(journal, R.id.EatToEatTime_textView));
		assertEquals(0, PreferenceUtils.getEattoDrinkTime(app) + PreferenceUtils.getDrinkToEatTime(app)
				+ PreferenceUtils.getEatToEatTime(app));
		journal.findViewById(R.id.timer_main_imageview).performClick();
		idle(Duration.ZERO);
		journal.findViewById(R.id.timer_main_eat_imageview).performClick();
		assertTrue(dialogTexts().contains("please select your time first from setting tab"));
		// A null next service shows that no countdown was requested.
		assertNull(shadowOf(app).getNextStartedService());
		JournalActivity intro = open(JournalActivity.TIMER_INSTRUCTION_FRAGMENT).get();
		intro.findViewById(R.id.timer_Start_btn).performClick();
		idle(Duration.ZERO);
		// The save button exists only in the settings fragment, so finding it shows where Start
		// led.
		assertTrue(intro.findViewById(R.id.timer_setting_save) != null);
	}

	@Test
	public void buttonsRunTheirCountdownsAndCancelStopsThem() throws Exception {
		JournalActivity journal = open(JournalActivity.TIMER_MAIN_FRAGMENT).get();
		journal.findViewById(R.id.timer_main_eat_imageview).performClick();
		// system starts what the click asked for and returns the running names. A single entry
		// shows that eat started only the eat-to-eat countdown.
		assertEquals(list(EatToEatCountDown.class), system());
		idle(Duration.ofSeconds(3));
		// Three seconds in, the clock must read somewhere in the fifties of 00:29, which leaves a
		// tick of slack. The clock text is the failure message.
		assertTrue(clock(journal), clock(journal).matches("00:29:5\\d Do not drink yet!"));
		journal.findViewById(R.id.Chew_imageview).performClick();
		// Chew replaces the eat countdown: its stop is handled, so only the chew service remains.
		assertEquals(list(ChewCountDownService.class), system());
		idle(Duration.ofSeconds(21));
		// After 21 seconds the chew countdown has reached zero and stopped itself, so nothing is
		// running.
		assertEquals("00:00:00 Bite complete", clock(journal));
		assertEquals(list(), system());
		// Consumes the alarm still pending from the eat countdown, so the count checked after the
		// drink tap belongs to the drink countdown alone.
		fireAlarm();
		journal.findViewById(R.id.timer_main_drank_imageview).performClick();
		assertEquals(list(DrinkToEatCountDown.class), system());
		idle(Duration.ofSeconds(2));
		assertTrue(clock(journal), clock(journal).matches("00:29:5\\d Do not eat yet!"));
		assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
		// Cancel must stop the service, show the cleared text and remove the pending alarm
		// together.
		journal.findViewById(R.id.cancel_main_imageview).performClick();
		assertEquals(list(), system());
		assertEquals("00:00:00 Reminders Cleared!", clock(journal));
		assertEquals(0, shadowOf(alarms()).getScheduledAlarms().size());
	}

	@Test
	public void endedWaitAlertsByDialogWhenVisibleElseNotification() throws Exception {
		ActivityController<JournalActivity> controller = open(JournalActivity.TIMER_MAIN_FRAGMENT);
		onTop(JournalActivity.class);
		controller.get().findViewById(R.id.timer_main_eat_imageview).performClick();
		fireAlarm();
		assertTrue(dialogTexts(), dialogTexts().contains("Baritastic Timer") && dialogTexts().contains("You can drink."));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		controller.get().findViewById(R.id.timer_main_drank_imageview).performClick();
		// Pausing and stopping the activity takes it out of view, so the next alarm must post a
		// notification instead of a dialog.
		controller.pause().stop();
		fireAlarm();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("You can eat now.", shadowOf(notification).getContentText());
		// The notification's tap intent opens the dashboard rather than the timer screen.
		assertEquals(DashboardActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// Eleven more seconds pass before the check that the wake lock taken for the alert has
		// been released.
		idle(Duration.ofSeconds(11));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void resumedCountdownTakesThePlaceOfTheRunningOne() throws Exception {
		// With three Class arguments the varargs overload is chosen, giving a list of classes
		// rather than of names.
		for (Class<? extends Service> type : list(EatToEatCountDown.class, DrinkToEatCountDown.class, ChewCountDownService.class)) {
			// The first start carries no extra, so it runs with the service's default length.
			ServiceController<? extends Service> service = Robolectric.buildService(type, new Intent(app, type)).create().startCommand(0, 1);
			idle(Duration.ofSeconds(2));
			// A second start with 3000 ms left and startId 2 must replace the first count. After
			// seven seconds the first count would still read far more than one second, so 00:00:01
			// can only come from the new one. The type name is the failure message.
			service.withIntent(new Intent(app, type).putExtra("TimerLeftMilliSeconds", 3000L)).startCommand(0, 2);
			idle(Duration.ofSeconds(5));
			assertEquals(type.getName(), "00:00:01", PreferenceUtils.getTimer_HMS(app));
		}
	}

	@Test
	public void countdownResumesAfterProcessRestart() throws Exception {
		JournalActivity journal = open(JournalActivity.TIMER_MAIN_FRAGMENT).get();
		journal.findViewById(R.id.timer_main_drank_imageview).performClick();
		// Called here only so the map holds the DrinkToEatCountDown controller needed on the next
		// line.
		system();
		idle(Duration.ofSeconds(5));
		// A null intent is passed the way the task removal callback gets it when the user swipes
		// the app away.
		services.get(DrinkToEatCountDown.class.getName()).get().onTaskRemoved(null);
		// the process is gone for 10 minutes after the last tick
		PreferenceUtils.setCurrentTimeInMills(app, PreferenceUtils.getCurrentTimeInMills(app) - 600000);
		restartProcess();
		Intent resumed = shadowOf(app).getNextStartedService();
		assertEquals(DrinkToEatCountDown.class.getName(), resumed.getComponent().getClassName());
		long left = resumed.getLongExtra("TimerLeftMilliSeconds", 0);
		// The bounds fit a half-hour countdown: about 1800000 − 5000 − 600000 = 1195000 ms left,
		// with up to 15 seconds of slack below for tick timing.
		assertTrue("" + left, left > 1180000 && left <= 1195000);
		// The drink-to-eat background flag is cleared once its resume has been started.
		assertFalse(PreferenceUtils.getBackgroundSerivceDrinkToEat(app));
		// a countdown that ended while the process was gone is not started again
		PreferenceUtils.setBackgroundSerivceChEW(app, true);
		PreferenceUtils.setCurrentTimeInMills(app, PreferenceUtils.getCurrentTimeInMills(app) - 1800000);
		restartProcess();
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** Dashboard "+", the consent dialog's Ok, then the timer item of the arc menu; the screen it starts. */
	private Intent tapTimerItem() throws Exception {
		loggedIn("13");
		DashboardActivity dash = launch(DashboardActivity.class);
		dash.findViewById(R.id.home_btn_pluse).performClick();
		Dialog consent = ShadowDialog.getLatestDialog();
		// instanceof is false for null, so when no consent dialog shows the click is skipped.
		if (consent instanceof AlertDialog) {
			((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		// The wait polls until the arc menu exists and its sixth child is visible; only then is
		// that child clicked.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View arc = ShadowDialog.getLatestDialog().findViewById(R.id.arc_menu_2);
				return arc != null && ((ViewGroup) arc).getChildAt(5).getVisibility() == View.VISIBLE;
			}
		});
		((ArcMenu) ShadowDialog.getLatestDialog().findViewById(R.id.arc_menu_2)).getChildAt(5).performClick();
		// Returns the intent that the timer item asked to start without launching it, so callers
		// can read its fragment extra.
		return nextStarted();
	}

	private ActivityController<JournalActivity> open(String fragment) {
		Intent intent = new Intent(app, JournalActivity.class).putExtra(JournalActivity.B_fragment_Value, fragment);
		// setup runs create, start and resume, so views and fragments exist on return.
		return Robolectric.buildActivity(JournalActivity.class, intent).setup();
	}

	private void idle(Duration duration) {
		// Advances the main looper clock by the duration, running countdown ticks and posted work
		// that fall due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
		// Lets services that were started or stopped during that time take effect before the
		// caller asserts.
		system();
	}

	/**
	 * Does the system's part for the services the app started and stopped since the last call (runs
	 * and destroys them, lists them as running); returns the running ones.
	 */
	private List<String> system() {
		Intent intent;
		// Stops are drained before starts, so a class stopped and started again since the last
		// call ends with a new controller instead of being removed.
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
			// A stop for a service this map never started is ignored.
			if (controller != null) {
				controller.destroy();
			}
		}
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// The class is loaded from the intent's component name, so any service the app starts
			// can be built without being listed here.
			Class<? extends Service> type = ReflectionHelpers.loadClass(getClass().getClassLoader(),
					intent.getComponent().getClassName()).asSubclass(Service.class);
			// startCommand with startId 1 mirrors a first delivery, and the class name key matches
			// what list(Class) produces.
			services.put(type.getName(), Robolectric.buildService(type, intent).create().startCommand(0, 1));
		}
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (String name : services.keySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app.getPackageName(), name);
			running.add(info);
		}
		// The activity manager shadow gets the same set, so app code that asks which services are
		// running sees what the map holds.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
		return new ArrayList<String>(services.keySet());
	}

	private static String clock(JournalActivity journal) {
		// Gives hours, minutes and seconds joined by colons, then the status line, for example
		// "00:29:57 Do not drink yet!".
		return text(journal, R.id.timer_hours) + ":" + text(journal, R.id.timer_min) + ":"
				+ text(journal, R.id.timer_sec) + " " + text(journal, R.id.timer_main_bottom_textView);
	}

	private AlarmManager alarms() {
		return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	/** The system fires the timer alarm (which plays the app's alarm sound) and drops it. */
	private void fireAlarm() throws Exception {
		Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.alarm);
		// ShadowMediaPlayer fails on sources it has no info for, so the app's raw alarm URI is
		// registered with a 1000 ms length and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Takes the earliest scheduled alarm; with none pending this throws NullPointerException.
		PendingIntent operation = shadowOf(alarms()).peekNextScheduledAlarm().operation;
		operation.send();
		// Cancelling after send removes the fired alarm, so the next peek sees the one after it.
		alarms().cancel(operation);
		idle();
	}

	/** A new process of the app starts: its Application's onCreate runs. */
	private void restartProcess() {
		MyApplication restarted = new MyApplication();
		// Attaching to the existing base context through the hidden attach method makes onCreate
		// read the same preferences and start services through the same shadowed context.
		ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
				ClassParameter.from(Context.class, app.getBaseContext()));
		restarted.onCreate();
	}

	@SafeVarargs
	private static <T> List<T> list(T... items) {
		List<T> list = new ArrayList<T>();
		for (T item : items) {
			list.add(item);
		}
		return list;
	}

	/**
	 * For a single Class argument this overload wins over the varargs one and yields the class
	 * name, matching the keys system returns.
	 */
	private static List<String> list(Class<?> type) {
		return list(type.getName());
	}
}
