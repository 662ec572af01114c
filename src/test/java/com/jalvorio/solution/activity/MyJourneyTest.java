/*
 * Each test logs in a new user, writes weigh-ins or profile fields to the test server, then walks
 * the screens by clicking buttons and launching the intents they start. Text arrives
 * asynchronously, so checks wait on waitForText or waitFor before reading. The graph checks read
 * GraphPage's parsed arrays directly, one array per month page. The profile editor is driven
 * through its public fields, and its result is delivered by hand to the first journey screen so
 * that screen reloads.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.aldalor.constants.AldaLorConstants;

/** My Journey, its weight summary and graph, and the profile editor, against the stand-in. */
public class MyJourneyTest extends AppTestCase {

	/**
	 * The shared way in: dashboard menu, then the journey item. It returns only once the user's
	 * name has loaded, so callers can read texts at once.
	 */
	private Activity myJourney() throws Exception {
		DashboardActivity dashboard = launch(DashboardActivity.class);
		menu(dashboard);
		dashboard.findViewById(R.id.home_my_journey).performClick();
		Activity first = launch(nextStarted());
		waitForText(first, "Ann");
		return first;
	}

	@Test
	public void myJourneyShowsProfileWeightsAndGraph() throws Exception {
		String id = loggedInUser("Ann", "Lee");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.MONTH, -1);
		// Day 10 of last month puts a weigh-in on a second month page and at a known day value.
		day.set(Calendar.DAY_OF_MONTH, 10);
		String lastMonth = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		weighIn(id, lastMonth, "240");
		weighIn(id, today, "228");

		Activity first = myJourney();
		String shown = texts(first);
		assertTrue(shown, shown.contains("Ann Lee\nPhone\n5550100199\n"));
		// 250 is the starting weight shown; weight lost is 250 minus the latest weigh-in, 228,
		// giving 22, so the older 240 plays no part.
		assertTrue(shown, shown.contains("250 lbs\nCurrent weight\n228 lbs\nTarget weight\n150 lbs\nWeight lost\n22 lbs"));

		first.findViewById(R.id.myjourney_next_btn).performClick();
		Activity second = launch(nextStarted());
		waitForText(second, "228 lbs");
		assertTrue(texts(second).contains("250 lbs\nCurrent weight\n228 lbs\nTarget weight\n150 lbs\nWeight lost\n22 lbs"));

		second.findViewById(R.id.my_journey_second_graphBtn).performClick();
		GraphPage graph = openGraph(nextStarted());
		// one page per month, the last one holds today's weigh-in at its day of the month
		assertEquals(2, graph.graph_page_gallery.getAdapter().getCount());
		// Each month page holds the days of the month as x values and the weights as y values, in
		// parallel arrays.
		assertEquals(10.0, graph.DateParsResponce.get(0)[0], 0);
		assertEquals(240.0, graph.WeightParsResponce.get(0)[0], 0);
		assertEquals((double) Calendar.getInstance().get(Calendar.DAY_OF_MONTH), graph.DateParsResponce.get(1)[0], 0);
		assertEquals(228.0, graph.WeightParsResponce.get(1)[0], 0);
		// the title names the month of the page shown (the first)
		idle();
		SimpleDateFormat title = new SimpleDateFormat("'Weight Graph 'MMMM-yyyy", Locale.US);
		assertEquals(title.format(day.getTime()), graph.graph_txt_title.getText().toString());
	}

	@Test
	public void noWeightsGraphGoesBackToItsOpener() throws Exception {
		loggedInUser("Ann", "Lee");
		Activity first = myJourney();
		first.findViewById(R.id.myjourney_next_btn).performClick();
		Activity second = launch(nextStarted());
		WeighMe weighMe = launch(WeighMe.class);
		Activity[] openers = { second, weighMe };
		for (Activity opener : openers) {
			WeighMe.graphFlag = opener == second; // left over from the other opener: each one sets its own
			// WeighMe has its own graph button id; the second journey screen uses the other one.
			opener.findViewById(opener == weighMe ? R.id.weigh_me_graphBtn : R.id.my_journey_second_graphBtn).performClick();
			Activity graph = launch(nextStarted());
			waitForText(graph, "No weight found");
			clickInDialog(R.id.dialog_ok_btn);
			assertStarted(opener.getClass());
			assertTrue(graph.isFinishing());
		}
	}

	@Test
	public void graphOfAStartingWeightBelowOneAndWithoutReply() throws Exception {
		String id = loggedInUser("Ann", "Lee");
		ClinicServer.post(root + "WebServices2/edit_profile", "{\"user_id\":\"" + id + "\",\"starting_weight\":\"0.5\"}");
		weighIn(id, "2025-01-05", "228");
		// GraphPage is launched directly with no opener, and the single weigh-in is the first
		// point on the first page.
		assertEquals(228.0, openGraph(new Intent(app, GraphPage.class)).WeightParsResponce.get(0)[0], 0);

		AldaLorConstants.SERVER_ROOT = root + "gone/";
		waitForText(launch(GraphPage.class), "Your weight graph could not be loaded. Please try again.");
	}

	@Test
	public void profileEditorSavesAndMyJourneyShowsIt() throws Exception {
		String id = loggedInUser("Ann", "Lee");
		Activity first = myJourney();
		first.findViewById(R.id.myjourney_edit_profile_btn).performClick();
		Intent editIntent = nextStarted();
		final MeAndMysergery edit = (MeAndMysergery) launch(editIntent);
		// The editor fills its fields from the server, so edits wait until the first name has
		// arrived.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.me_surgery_firstNameEditText.getText().toString().equals("Ann");
			}
		});
		edit.me_surgery_lastNameEditText.setText("Lee-Park");
		edit.me_surgery_targetWeightEditText.setText("160");
		edit.me_surgery_typeBtn.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		edit.me_surgery_dateBtn.performClick();
		// GregorianCalendar months count from zero, so 2 is March and the stored date becomes
		// 2024-03-15.
		pickDate(new GregorianCalendar(2024, 2, 15));
		// This journey stage is stored as "75", the same value RequiredActivity stores for its own
		// third pointer.
		edit.journey_stage_pointer3.performClick();
		// the clinic's locations, as the dashboard loaded them
		edit.me_surgery_locationBtn.performClick();
		assertEquals("[Main Office, North Clinic]",
				Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		edit.me_surgery_saveBtn.performClick();
		waitForText(edit, "Your profile was successfully updated.");
		JSONObject stored = storedUser("user_id", id);
		// The expected string joins the stored last name, target weight, surgery date, surgery
		// type, journey stage and location id in that order; list item 1 became Sleeve Gastrectomy
		// and location 2.
		assertEquals("Lee-Park 160 2024-03-15 Sleeve Gastrectomy 75 2", stored.getString("last_name") + " "
				+ stored.getString("target_weight") + " " + stored.getString("surgery_date") + " "
				+ stored.getString("type_of_surgery") + " " + stored.getString("journey") + " "
				+ stored.getString("location_id"));

		edit.finish();
		// Hands the editor's result code to the first screen as if it were returning from
		// startActivityForResult, which makes that screen show the new name.
		shadowOf(first).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
		waitForText(first, "Lee-Park");
		String shown = texts(first);
		assertTrue(shown, shown.contains("Target weight\n160 lbs"));
		// The type is shown abbreviated and the date in MM-dd-yyyy form.
		assertTrue(shown, shown.contains("Surgery type\nSG\nSurgery date\n03-15-2024"));
	}

	@Test
	public void profileEditorChecks() throws Exception {
		loggedInUser("Ann", "Lee");
		final MeAndMysergery edit = launch(MeAndMysergery.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.me_surgery_targetWeightEditText.getText().length() > 0;
			}
		});
		// nanoTime makes the address new on each run, so this second account is the only holder of
		// it.
		String other = "bo" + System.nanoTime() + "@example.com";
		registeredUser("Bo", "Li", other);
		Object[][] cases = { { R.id.me_surgery_firstNameEditText, "", "Please enter first name" },
				{ R.id.me_surgery_emailEditText, "ann@example", "Please enter valid email id" },
				{ R.id.me_surgery_phoneEditText, "12345", "Please enter phone number in 7 to 15 digits" },
				{ R.id.me_surgery_startWeightEditText, "abc", "Please enter starting weight" },
				{ R.id.me_surgery_targetWeightEditText, "250", "target weight cannot be Greater" },
				// the server's refusal is shown as it says it
				{ R.id.me_surgery_emailEditText, other, "Email already exist" } };
		for (Object[] c : cases) {
			EditText field = (EditText) edit.findViewById((Integer) c[0]);
			String before = field.getText().toString();
			field.setText((String) c[1]);
			edit.me_surgery_saveBtn.performClick();
			waitForText(edit, (String) c[2]);
			edit.popupWindow.dismiss();
			field.setText(before);
		}
	}
}
