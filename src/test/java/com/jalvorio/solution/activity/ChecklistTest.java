/*
 * Drives the patient checklist in JournalActivity with clicks and checks the result in three
 * places: the rows its list adapter builds, the reminder records read back through
 * DatabaseHandler, and the alarms held by Robolectric's AlarmManager shadow. Every date is picked
 * in May of the next year, through addTask and pickDate, which open a form's date field and
 * confirm the picker. The third test fires alarms by hand. It then mimics a reboot by cancelling
 * every alarm and clearing AldaLorConstants.USER_ID before calling BootReminderReceiver directly.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.database.DatabaseHandler;
import com.aldalor.model.TodoReminderData;
import com.example.barivitaminapp.receiver.BootReminderReceiver;

public class ChecklistTest extends AppTestCase {

	/**
	 * Next year, so each May day picked lies after the current date whenever the tests run; the
	 * expected row texts carry this year too.
	 */
	private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

	@Test
	public void addSuggestedTaskEditTickAndDelete() throws Exception {
		loggedIn("13");
		// Reaches the checklist through the dashboard's menu row; nextStarted returns the intent
		// that the tap started, and launch runs it.
		tapMenuRow(launch(DashboardActivity.class), "Patient Checklist");
		JournalActivity journal = launch(nextStarted());
		addTask(journal, 20, 18);
		assertEquals("Attend the nutrition class\n20 May, " + year + "\n", texts(row(journal, 0)));
		// The task's due date and its early reminder on the 18th account for the two alarms.
		assertEquals(2, shadowOf(alarms()).getScheduledAlarms().size());

		row(journal, 0).findViewById(R.id.imgViewCheck).performClick();
		assertEquals("1", todos().get(0).getTodoComplete());
		// Ticking marks the task done in the database and drops its alarms.
		assertEquals(0, shadowOf(alarms()).getScheduledAlarms().size());
		row(journal, 0).findViewById(R.id.imgViewCheck).performClick();
		assertEquals("0", todos().get(0).getTodoComplete());

		ListView list = (ListView) journal.findViewById(R.id.NewbieList);
		// A click on the row opens the same form for editing, so saving keeps one task instead of
		// adding another, as the size check below shows.
		list.performItemClick(null, 0, 0);
		idle();
		((EditText) journal.findViewById(R.id.newbie_second_title_edittext)).setText("Attend the cooking class");
		pickDate(journal, R.id.newbie_second_due_date_textview, 21);
		journal.findViewById(R.id.newbie_second_save_btn).performClick();
		idle();
		assertEquals("Attend the cooking class\n21 May, " + year + "\n", texts(row(journal, 0)));
		assertEquals(1, todos().size());

		row(journal, 0).findViewById(R.id.imgViewDelete).performClick();
		assertEquals(0, todos().size());
		assertEquals(0, ((ListView) journal.findViewById(R.id.NewbieList)).getAdapter().getCount());
		assertEquals(0, shadowOf(alarms()).getScheduledAlarms().size());
	}

	@Test
	public void ownTaskAndTheFormChecks() throws Exception {
		JournalActivity journal = checklist();
		journal.findViewById(R.id.newbie_first_add_btn).performClick();
		idle();
		journal.findViewById(R.id.newbie_third_own_task_btn).performClick();
		idle();
		// Next with an empty text field shows an error dialog instead of moving on.
		journal.findViewById(R.id.newbie_add_todo_next_btn).performClick();
		assertTrue(dialogTexts().contains("Please write your task."));
		((EditText) journal.findViewById(R.id.newbie_add_todo_edittext)).setText("Walk 20 minutes");
		journal.findViewById(R.id.newbie_add_todo_next_btn).performClick();
		idle();
		journal.findViewById(R.id.newbie_second_save_btn).performClick();
		assertTrue(dialogTexts().contains("Please choose the due date."));
		pickDate(journal, R.id.newbie_second_due_date_textview, 10);
		// An early day of 12 after a due day of 10 is refused; day 8 then passes.
		pickDate(journal, R.id.newbie_second_early_date_textview, 12);
		journal.findViewById(R.id.newbie_second_save_btn).performClick();
		assertTrue(dialogTexts().contains("The early reminder cannot be after the due date."));
		pickDate(journal, R.id.newbie_second_early_date_textview, 8);
		journal.findViewById(R.id.newbie_second_save_btn).performClick();
		idle();
		assertEquals("Walk 20 minutes\n10 May, " + year + "\n", texts(row(journal, 0)));
		assertTrue(texts(journal).contains("Add Task"));
	}

	@Test
	public void remindersNotifyAndAreSetAgainAfterReboot() throws Exception {
		loggedIn("13");
		JournalActivity journal = checklist();
		addTask(journal, 20, 18);
		addTask(journal, 22, 0);
		// Ticking the second row leaves two alarms, both for the 20 May task, as the notification
		// text below shows.
		row(journal, 1).findViewById(R.id.imgViewCheck).performClick();
		List<ScheduledAlarm> set = shadowOf(alarms()).getScheduledAlarms();
		assertEquals(2, set.size());
		// The first alarm is the early reminder: firing it posts a notification naming the due
		// date and resets the task's early alarm id to "0".
		fire(set.get(0));
		assertEquals("Reminder: Attend the nutrition class due on 20 May, " + year + ".", notification());
		assertEquals("0", todos().get(0).getEarlyRemAlarmId());

		// reboot: alarms and pending intents are gone, the app's statics are unset
		for (ScheduledAlarm alarm : new ArrayList<ScheduledAlarm>(shadowOf(alarms()).getScheduledAlarms())) {
			// Cancelling the PendingIntent as well leaves it unusable, as after a real reboot; the
			// loop walks a copy because cancel removes entries from the shadow's list.
			alarms().cancel(alarm.operation);
			alarm.operation.cancel();
		}
		AldaLorConstants.USER_ID = "";
		new BootReminderReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		List<ScheduledAlarm> rearmed = new ArrayList<ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
			// Alarms whose PendingIntent has request code 0 are left out of the count.
			if (shadowOf(alarm.operation).getRequestCode() != 0) {
				rearmed.add(alarm);
			}
		}
		// One alarm comes back: the early reminder was fired and cleared above, and the second
		// task is ticked done.
		assertEquals(1, rearmed.size());
		fire(rearmed.get(0));
		assertEquals("Reminder: Attend the nutrition class due today.", notification());
		assertEquals("0", todos().get(0).getDueDateAlarmId());
	}

	private JournalActivity checklist() throws Exception {
		// The extra selects the checklist's first fragment, so the dashboard is skipped.
		return launch(new Intent(app, JournalActivity.class).putExtra(JournalActivity.B_fragment_Value,
				JournalActivity.NEWBIE_FIRST_FRAGMENT));
	}

	/** Add Task, the 2nd suggested task, due on dueDay of May next year, early reminder on earlyDay (0: none). */
	private void addTask(JournalActivity journal, int dueDay, int earlyDay) {
		journal.findViewById(R.id.newbie_first_add_btn).performClick();
		idle();
		((ListView) journal.findViewById(R.id.newbie_third_task_list)).performItemClick(null, 1, 1);
		idle();
		pickDate(journal, R.id.newbie_second_due_date_textview, dueDay);
		// An earlyDay of 0 leaves the early field unset, so that task gets only its due-date
		// alarm.
		if (earlyDay > 0) {
			pickDate(journal, R.id.newbie_second_early_date_textview, earlyDay);
		}
		journal.findViewById(R.id.newbie_second_save_btn).performClick();
		idle();
	}

	private void pickDate(JournalActivity journal, int field, int day) {
		// Clicking the field opens the DatePickerDialog, which AppTestCase.pickDate then sets and
		// confirms.
		journal.findViewById(field).performClick();
		pickDate(new GregorianCalendar(year, Calendar.MAY, day));
	}

	/** The system fires the alarm and drops it. */
	private void fire(ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		// Cancelling after send takes the alarm off the schedule, so later getScheduledAlarms
		// results leave it out; idle runs whatever the receiver posted.
		alarms().cancel(alarm.operation);
		idle();
	}

	private String notification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads only the first active notification; with none posted, the array index throws.
		return shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentText().toString();
	}

	private AlarmManager alarms() {
		return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	private List<TodoReminderData> todos() {
		return DatabaseHandler.getDataBaseHandler(app).getAllTodoReminderData();
	}

	private static View row(JournalActivity journal, int position) {
		ListView list = (ListView) journal.findViewById(R.id.NewbieList);
		// Builds a fresh row from the adapter instead of reading one on screen, so it shows the
		// adapter's current data even before the ListView has laid out.
		return list.getAdapter().getView(position, null, list);
	}
}
