/*
 * Exercises reminders for clinic events and the fallbacks of the reply parsers under Robolectric.
 * The event helper stores one event through ClinicServer.set, asks localNotification for that
 * month's reply and hands it to getLocalNotificationParse, whose parsing arms any reminder. The
 * tests then read the shadow AlarmManager, fire the alarm and check the notification it shows. The
 * events data is restored after every test.
 */
package com.bridanor.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.aldalor.model.Graph_Bean;
import com.aldalor.utils.PreferenceUtils;
import com.jalvorio.solution.activity.AppTestCase;
import com.jalvorio.solution.activity.ClinicServer;

/** The event reminder: localNotification as the dashboard asks for it, its alarm, its notification; replies the parsers read. */
public class BridaNor_CommonMethodParsingTest extends AppTestCase {

	@After
	public void restoreEvents() throws Exception {
		restoreData("events");
	}

	/**
	 * Fetched fresh on each call; peekNextScheduledAlarm leaves the alarm in place, while
	 * getNextScheduledAlarm removes it.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Puts one event on the stand-in at the day and time, parses that month's reply for a user of
	 * journey stage "75", and returns the moment one day before the event.
	 */
	private long event(Calendar day, int hour, int minute, String stage) throws Exception {
		PreferenceUtils.setSeekBarValue(app, "75");
		Calendar c = Calendar.getInstance();
		int offset = 0;
		// Counts days forward from today, so day_offset is how many days ahead the event lies, 40
		// for the first test; the loop only moves forward, so the day must not lie before today.
		for (; c.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR) || c.get(Calendar.YEAR) != day.get(Calendar.YEAR); offset++) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		ClinicServer.set("events", "[{\"id\":\"91\",\"title\":\"Core11 Walk\",\"type\":\"Class\",\"description\":\"<p>Bring water.</p>\","
				+ "\"where\":\"Lake Park\",\"day_offset\":" + offset + ",\"start\":\"" + hour + ":" + minute + "\",\"stage\":\"" + stage + "\"}]");
		// Calendar.MONTH counts from 0, so one is added to ask for the month c now lies in, as
		// number, dash, year.
		String reply = new CommonPostMethodBridanor().localNotification("38", (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR));
		assertEquals(1, new BridaNor_CommonMethodParsing().getLocalNotificationParse(app, reply).size());
		// The moment one day before, at the event's time; Calendar is lenient, so day 0 of a month
		// rolls back to the last day of the month before, as the first-of-month test needs.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1, hour, minute, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void eventOfTheUsersStageRemindsTheDayBefore() throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 40);
		// The list "50,75" holds the user's stage "75", so an alarm is expected.
		long before = event(day, 18, 30, "50,75");

		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(before, alarm.triggerAtTime);
		alarms().fireAlarm(alarm);
		idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Reminder Core11 Walk\ntomorrow. Hope to see you there.",
				shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		// A minute later on the main looper, the wake lock taken while the reminder was handled
		// must already be released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// a later event's reminder carries that event, not the first one's
		event(day, 9, 5, "75");
		// The alarm now carries the second event; startTime is on a 12-hour clock with a lowercase
		// suffix, so 9:05 reads "09:05 am".
		assertEquals("09:05 am", shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("startTime"));
	}

	@Test
	public void firstOfTheMonthAtNoonOtherStagesAndBadReplies() throws Exception {
		Calendar first = Calendar.getInstance();
		first.add(Calendar.MONTH, 2);
		first.set(Calendar.DAY_OF_MONTH, 1);
		// getNextScheduledAlarm removes this alarm, so the null peek below speaks only for the
		// second event.
		assertEquals(event(first, 12, 15, "75"), alarms().getNextScheduledAlarm().triggerAtTime);

		// Without "75" in its stages the event still parses to one entry but arms nothing.
		event(first, 12, 15, "25,50");
		assertNull(alarms().peekNextScheduledAlarm());
		assertNull(new BridaNor_CommonMethodParsing().getLocalNotificationParse(app, "<html>busy</html>"));
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		// the other parsers answer no reply or an unreadable one with their empty result
		BridaNor_CommonMethodParsing parse = new BridaNor_CommonMethodParsing();
		for (String bad : new String[] { null, "<html>busy</html>" }) {
			assertTrue(parse.getRegistrationModelParse(bad).isEmpty());
			// Each parser falls back to a fixed shape: an empty list, a single entry, or a first
			// row whose first value is "0".
			assertEquals(1, parse.getMyjourneyModelParse(bad).size());
			assertEquals("0", parse.getWeighMeModelParse(bad).get(0)[0]);
			assertEquals(1, parse.getCalendarModelParse(bad).size());
		}
	}

	@Test
	public void graphKeepsEachWeightOfAMonth() throws Exception {
		String id = loggedInUser("Ann", "Lee");
		weighIn(id, "2025-01-05", "240");
		weighIn(id, "2025-01-20", "236");
		ArrayList<Graph_Bean> graph = new BridaNor_CommonMethodParsing().getGraph(new CommonPostMethodBridanor().graph_show("38", id));
		// Two weigh-ins give three entries; the first is not checked and the weights follow in
		// date order with their full dates.
		assertEquals(3, graph.size());
		assertEquals("240 2025-01-05", graph.get(1).getWeight() + " " + graph.get(1).getMonth());
		assertEquals("236 2025-01-20", graph.get(2).getWeight() + " " + graph.get(2).getMonth());
	}
}
