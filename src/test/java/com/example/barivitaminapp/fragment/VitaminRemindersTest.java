/*
 * Drives the vitamin reminder screens of LandingActivity by clicks under Robolectric and checks
 * the list texts, the database and the alarms that saving arms. Helpers click through the add
 * form: pickProducts, addTime and tickDays fill it, addReminder chains them with Save, and row and
 * lastRow reach rows by visible child index. addReminder and alarms are public static so the alarm
 * tests reuse them.
 */
package com.example.barivitaminapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.utils.PreferenceUtils;
import com.capricorn.ArcMenu;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.jalvorio.solution.activity.AppTestCase;
import com.jalvorio.solution.activity.DashboardActivity;
import com.jalvorio.solution.activity.LandingActivity;
import com.jalvorio.solution.activity.R;

/** The vitamin reminder screens: the list, adding, editing and deleting a reminder. */
public class VitaminRemindersTest extends AppTestCase {

	@Test
	public void vitaminItemOfThePlusMenuListsTheSavedReminders() throws Exception {
		VitaminReminderData reminder = new VitaminReminderData();
		reminder.setName("Vit16 morning pack");
		reminder.setSchedule("Mon,Tue,Wed,Thu,Fri,Sat,Sun");
		reminder.setTime("08:30 PM,07:00 AM");
		reminder.setProduct_id("");
		// Inserted before login and launch, so the list is built from the database; an empty
		// product id gives a reminder without products.
		DatabaseHandler.getDataBaseHandler(app).insertReminderData(reminder);
		loggedIn("vit16-list");
		PreferenceUtils.setTrackerFirstTym(app, true);

		DashboardActivity dashboard = launch(DashboardActivity.class);
		dashboard.findViewById(R.id.home_btn_pluse).performClick();
		final ArcMenu arc = (ArcMenu) ShadowDialog.getLatestDialog().findViewById(R.id.arc_menu_2);
		final List<View> items = new ArrayList<View>();
		// Only ImageView children count as menu items, so index 5 is the sixth of them.
		for (int i = 0; i < arc.getChildCount(); i++) {
			if (arc.getChildAt(i) instanceof ImageView) {
				items.add(arc.getChildAt(i));
			}
		}
		// The arc menu brings its items out over time; a click before the sixth is visible would
		// not reach it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items.get(5).getVisibility() == View.VISIBLE;
			}
		});
		items.get(5).performClick();
		Intent intent = nextStarted();
		assertEquals(LandingActivity.class.getName(), intent.getComponent().getClassName());

		LandingActivity landing = launch(intent);
		String texts = texts(landing);
		// All seven days show as "Everyday", and the stored 12-hour times come out on a 24-hour
		// clock in order: "08:30 PM" becomes 20:30 and follows 07:00.
		assertTrue(texts, texts.contains("Vitamin Reminders\nAdd Reminder\nVit16 morning pack\nEveryday\n07:00\n20:30\n"));
		// the row bound again, as a refreshed or scrolled list does, still shows its two times
		ListView list = (ListView) landing.findViewById(R.id.listViewReminders);
		// Passing the row as its own convertView binds it again; two time children mean the times
		// were not appended a second time.
		View row = list.getAdapter().getView(0, list.getChildAt(0), list);
		assertEquals(2, ((ViewGroup) row.findViewById(R.id.linear_layout_times)).getChildCount());
		// a row that showed products, bound again to the reminder without any, shows none
		addReminder(landing, 0, 0, 8, 30, 0);
		list = (ListView) landing.findViewById(R.id.listViewReminders);
		// Position 0 is bound into the view of row 1, which showed the new reminder's catalogue
		// product; the reminder at position 0 has none, so its product list must be empty and wrap
		// its content.
		ListView products = (ListView) list.getAdapter().getView(0, list.getChildAt(1), list).findViewById(R.id.listViewProduct);
		assertEquals(0, products.getAdapter() == null ? 0 : products.getAdapter().getCount());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, products.getLayoutParams().height);
	}

	@Test
	public void addReminderSavesItsProductsTimeAndDaysAndArmsOneAlarmPerDay() throws Exception {
		LandingActivity landing = launch(LandingActivity.class);
		landing.findViewById(R.id.btnAddReminder).performClick();
		idle();
		// Brand row 1 with its products 0 and 2; both names end up in the reminder's name, joined
		// by a comma and a space.
		pickProducts(landing, 1, 0, 2);
		// the brand opened again: a scrolled list binds the ticked first product into an unticked row
		lastRow(landing, R.id.listViewProducts).performClick();
		idle();
		((CheckBox) row(landing, R.id.listViewBrands, 1).findViewById(R.id.checkBoxProductName)).performClick();
		idle();
		ListView list = (ListView) landing.findViewById(R.id.listViewBrandProducts);
		// Binding position 0 into the second row's view must not change which products are ticked,
		// as the saved text below shows.
		list.getAdapter().getView(0, list.getChildAt(1), list);
		landing.findViewById(R.id.btnDoneProducts).performClick();
		idle();
		addTime(landing, 8, 30);
		// Day rows start at Monday, so rows 0 and 2 are Monday and Wednesday.
		tickDays(landing, 0, 2);
		landing.findViewById(R.id.btnSaveReminder).performClick();
		idle();

		String texts = texts(landing);
		assertTrue(texts, texts.contains("Bari Daily Multivitamin Capsule, Bari Daily Iron with Vitamin C\nMon,Wed\n08:30\n"
				+ "List\nBari Daily Multivitamin Capsule\nList\nBari Daily Iron with Vitamin C\n"));
		List<ScheduledAlarm> alarms = alarms(app);
		// One alarm per ticked day, not one per reminder.
		assertEquals(2, alarms.size());
		int[] days = { Calendar.MONDAY, Calendar.WEDNESDAY };
		for (int i = 0; i < 2; i++) {
			Calendar when = Calendar.getInstance();
			when.setTimeInMillis(alarms.get(i).getTriggerAtMs());
			assertEquals(days[i], when.get(Calendar.DAY_OF_WEEK));
			assertEquals(8, when.get(Calendar.HOUR_OF_DAY));
			assertEquals(30, when.get(Calendar.MINUTE));
			// Each trigger lies in the future whatever today's weekday is.
			assertTrue(when.getTimeInMillis() > System.currentTimeMillis());
			Intent fired = shadowOf(alarms.get(i).operation).getSavedIntent();
			assertEquals("Bari Daily Multivitamin Capsule, Bari Daily Iron with Vitamin C", fired.getStringExtra("reminderName"));
			// The extras keep the 12-hour time with AM or PM, unlike the 24-hour list.
			assertEquals("08:30 AM", fired.getStringExtra("reminderTime"));
		}
	}

	@Test
	public void saveAsksForAProductATimeAndADayAndOwnProductsNeedAName() throws Exception {
		LandingActivity landing = launch(LandingActivity.class);
		landing.findViewById(R.id.btnAddReminder).performClick();
		idle();
		landing.findViewById(R.id.btnSaveReminder).performClick();
		// Save checks products, then a time, then a day; each message appears only once the
		// earlier checks pass.
		assertEquals("Please add at least one product.", ShadowToast.getTextOfLatestToast());

		lastRow(landing, R.id.listViewProducts).performClick();
		idle();
		landing.findViewById(R.id.btnAddOwnProduct).performClick();
		idle();
		// An own product with an empty name is refused before it is added.
		landing.findViewById(R.id.btnSaveProduct).performClick();
		assertEquals("Please enter the product name.", ShadowToast.getTextOfLatestToast());
		((EditText) landing.findViewById(R.id.editTextProductName)).setText("Vit16 own iron");
		landing.findViewById(R.id.btnSaveProduct).performClick();
		idle();
		landing.findViewById(R.id.btnSaveReminder).performClick();
		assertEquals("Please add at least one reminder time.", ShadowToast.getTextOfLatestToast());

		addTime(landing, 21, 0);
		landing.findViewById(R.id.btnSaveReminder).performClick();
		assertEquals("Please choose at least one day.", ShadowToast.getTextOfLatestToast());
		// None of the refused saves armed an alarm.
		assertTrue(alarms(app).isEmpty());

		// Row 4 is Friday; an own product is listed as "Own" where catalogue products show "List".
		tickDays(landing, 4);
		landing.findViewById(R.id.btnSaveReminder).performClick();
		idle();
		String texts = texts(landing);
		assertTrue(texts, texts.contains("Vit16 own iron\nFri\n21:00\nOwn\nVit16 own iron\n"));
		assertEquals(1, alarms(app).size());
	}

	@Test
	public void editChangesTimesAndProductsRearmsAndBlocksBackWhileUnsaved() throws Exception {
		LandingActivity landing = launch(LandingActivity.class);
		addReminder(landing, 0, 0, 8, 30, 0);
		row(landing, R.id.listViewReminders, 0).performClick();
		idle();

		View savedTime = row(landing, R.id.listViewTimes, 0);
		// The icon reveals the row's delete button, which removes the saved 08:30 time.
		savedTime.findViewById(R.id.img_icon).performClick();
		savedTime.findViewById(R.id.txtViewDeleteBtn).performClick();
		idle();
		addTime(landing, 21, 15);
		// Back with unsaved changes keeps the edit screen open.
		landing.onBackPressed();
		idle();
		assertTrue(texts(landing).contains("Edit Reminder"));

		pickProducts(landing, 2, 1);
		View savedProduct = row(landing, R.id.listViewProducts, 0);
		// Row 0 is still the saved product, removed after the new one is picked, so only Biotin is
		// left.
		savedProduct.findViewById(R.id.img_icon).performClick();
		savedProduct.findViewById(R.id.txtViewDeleteBtn).performClick();
		idle();
		landing.findViewById(R.id.btnSaveReminder).performClick();
		idle();

		String texts = texts(landing);
		assertTrue(texts, texts.contains("Example Nutrition Biotin\nMon\n21:15\nList\nExample Nutrition Biotin\n"));
		assertFalse(texts, texts.contains("Chewable"));
		List<ScheduledAlarm> alarms = alarms(app);
		// Saving the edit replaces the old alarm: one alarm, at the new time and named after the
		// new product.
		assertEquals(1, alarms.size());
		assertEquals("09:15 PM", shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("reminderTime"));
		assertEquals("Example Nutrition Biotin", shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("reminderName"));
		landing.onBackPressed();
		// With nothing unsaved, Back finishes the activity.
		assertTrue(landing.isFinishing());
	}

	@Test
	public void deleteRemovesTheReminderAndCancelsItsAlarms() throws Exception {
		LandingActivity landing = launch(LandingActivity.class);
		// Two days, so two alarms that the delete must cancel.
		addReminder(landing, 0, 2, 7, 0, 1, 3);
		assertEquals(2, alarms(app).size());
		row(landing, R.id.listViewReminders, 0).performClick();
		idle();
		landing.findViewById(R.id.btnDeleteReminder).performClick();
		idle();

		assertFalse(texts(landing).contains("Vitamin D3"));
		assertTrue(alarms(app).isEmpty());
		// The delete also removes the reminder's database row.
		assertTrue(DatabaseHandler.getDataBaseHandler(app).getVitaminReminderData().isEmpty());
	}

	/** Adds a reminder on the list screen: one catalogue product, one time, the given days. */
	public static void addReminder(LandingActivity landing, int brand, int product, int hour, int minute, int... days)
			throws Exception {
		// Starts from the list screen, and the tests go on using the list after Save, so calls can
		// be chained on one activity.
		landing.findViewById(R.id.btnAddReminder).performClick();
		idle();
		pickProducts(landing, brand, product);
		addTime(landing, hour, minute);
		tickDays(landing, days);
		landing.findViewById(R.id.btnSaveReminder).performClick();
		idle();
	}

	/** "Add Product", a brand, its products at the given rows, then Done. */
	private static void pickProducts(LandingActivity landing, int brand, int... products) {
		// The last row of the products list is the Add Product entry.
		lastRow(landing, R.id.listViewProducts).performClick();
		idle();
		((CheckBox) row(landing, R.id.listViewBrands, brand).findViewById(R.id.checkBoxProductName)).performClick();
		idle();
		// Product rows are reached by visible child index, so they must all be on screen.
		for (int product : products) {
			((CheckBox) row(landing, R.id.listViewBrandProducts, product).findViewById(R.id.checkBoxProductName))
					.performClick();
		}
		landing.findViewById(R.id.btnDoneProducts).performClick();
		idle();
	}

	/** "Add Time" and the time picker's OK. */
	private static void addTime(LandingActivity landing, int hour, int minute) {
		lastRow(landing, R.id.listViewTimes).performClick();
		idle();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime takes a 24-hour hour and minute; OK hands them to the listener that adds the
		// time row.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void tickDays(LandingActivity landing, int... days) {
		ListView list = (ListView) landing.findViewById(R.id.listViewDays);
		for (int day : days) {
			// The day index serves as visible child, position and id at once; rows start at
			// Monday.
			list.performItemClick(list.getChildAt(day), day, day);
		}
		idle();
	}

	private static View row(LandingActivity landing, int listId, int position) {
		// getChildAt counts visible children, so the index matches the adapter position only while
		// the list is at its top.
		return ((ListView) landing.findViewById(listId)).getChildAt(position);
	}

	private static View lastRow(LandingActivity landing, int listId) {
		ListView list = (ListView) landing.findViewById(listId);
		// The last visible child, which is the list's trailing add row while the whole list fits
		// on screen.
		return list.getChildAt(list.getChildCount() - 1);
	}

	public static List<ScheduledAlarm> alarms(Context context) {
		// Every alarm still scheduled on the shadow AlarmManager.
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}
}
