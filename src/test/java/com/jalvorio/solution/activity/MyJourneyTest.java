package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

/** My Journey, its weight summary and graph, and the profile editor, against the stand-in. */
public class MyJourneyTest extends AppTestCase {

	private String user() throws Exception {
		String email = "ann.journey" + System.nanoTime() + "@example.com";
		String r = ClinicServer.post(ClinicServer.start() + "WebServices2/registerUser", "{\"clinic_id\":\"38\","
				+ "\"location_id\":\"1\",\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"email\":\"" + email
				+ "\",\"phone_no\":\"5550100199\",\"starting_weight\":\"250\",\"target_weight\":\"150\",\"journey\":\"50\"}");
		String id = r.replaceAll("(?s).*\"user_id\": \"(\\d+)\".*", "$1");
		loggedIn(id);
		return id;
	}

	private void weighIn(String id, String date, String weight) throws Exception {
		ClinicServer.post(ClinicServer.start() + "WebServices2/weigh_me", "{\"user_id\":\"" + id
				+ "\",\"clinic_id\":\"38\",\"date\":\"" + date + "\",\"weight\":\"" + weight + "\"}");
	}

	private JSONObject stored(String id) throws Exception {
		JSONArray users = new JSONObject(ClinicServer.state()).getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("user_id").equals(id)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private void until(final Activity a, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(a).contains(text) || dialogTexts().contains(text);
			}
		});
	}

	private Activity myJourney() throws Exception {
		Activity dashboard = launch(DashboardActivity.class);
		dashboard.findViewById(R.id.home_my_journey).performClick();
		Activity first = launch(nextStarted());
		until(first, "Ann");
		return first;
	}

	@Test
	public void myJourneyShowsProfileWeightsAndGraph() throws Exception {
		String id = user();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.MONTH, -1);
		day.set(Calendar.DAY_OF_MONTH, 10);
		String lastMonth = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		weighIn(id, lastMonth, "240");
		weighIn(id, today, "228");

		Activity first = myJourney();
		String shown = texts(first);
		assertTrue(shown, shown.contains("Ann Lee\nPhone\n5550100199\n"));
		assertTrue(shown, shown.contains("250 lbs\nCurrent weight\n228 lbs\nTarget weight\n150 lbs\nWeight lost\n22 lbs"));

		first.findViewById(R.id.myjourney_next_btn).performClick();
		Activity second = launch(nextStarted());
		until(second, "228 lbs");
		assertTrue(texts(second).contains("250 lbs\nCurrent weight\n228 lbs\nTarget weight\n150 lbs\nWeight lost\n22 lbs"));

		second.findViewById(R.id.my_journey_second_graphBtn).performClick();
		final GraphPage graph = (GraphPage) launch(nextStarted());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return graph.mChart != null;
			}
		});
		// one page per month, the last one holds today's weigh-in at its day of the month
		assertEquals(2, graph.graph_page_gallery.getAdapter().getCount());
		assertEquals(10.0, graph.DateParsResponce.get(0)[0], 0);
		assertEquals(240.0, graph.WeightParsResponce.get(0)[0], 0);
		assertEquals((double) Calendar.getInstance().get(Calendar.DAY_OF_MONTH), graph.DateParsResponce.get(1)[0], 0);
		assertEquals(228.0, graph.WeightParsResponce.get(1)[0], 0);
		// the title names the month of the page shown (the first)
		shadowOf(Looper.getMainLooper()).idle();
		SimpleDateFormat title = new SimpleDateFormat("'Weight Graph 'MMMM-yyyy", Locale.US);
		assertEquals(title.format(day.getTime()), graph.graph_txt_title.getText().toString());
	}

	@Test
	public void noWeightsGraphGoesBackToItsOpener() throws Exception {
		user();
		Activity first = myJourney();
		first.findViewById(R.id.myjourney_next_btn).performClick();
		Activity second = launch(nextStarted());
		WeighMe weighMe = launch(WeighMe.class);
		Activity[] openers = { second, weighMe };
		for (Activity opener : openers) {
			WeighMe.graphFlag = opener == second; // left over from the other opener: each one sets its own
			opener.findViewById(opener == weighMe ? R.id.weigh_me_graphBtn : R.id.my_journey_second_graphBtn).performClick();
			Activity graph = launch(nextStarted());
			until(graph, "No weight found");
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
			assertEquals(opener.getClass().getName(), nextStarted().getComponent().getClassName());
			assertTrue(graph.isFinishing());
		}
	}

	@Test
	public void profileEditorSavesAndMyJourneyShowsIt() throws Exception {
		String id = user();
		Activity first = myJourney();
		first.findViewById(R.id.myjourney_edit_profile_btn).performClick();
		Intent editIntent = nextStarted();
		final MeAndMysergery edit = (MeAndMysergery) launch(editIntent);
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
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2024, 2, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		edit.journey_stage_pointer3.performClick();
		edit.me_surgery_saveBtn.performClick();
		until(edit, "Your profile was successfully updated.");
		JSONObject stored = stored(id);
		assertEquals("Lee-Park 160 2024-03-15 Sleeve Gastrectomy 75", stored.getString("last_name") + " "
				+ stored.getString("target_weight") + " " + stored.getString("surgery_date") + " "
				+ stored.getString("type_of_surgery") + " " + stored.getString("journey"));

		edit.finish();
		shadowOf(first).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
		until(first, "Lee-Park");
		String shown = texts(first);
		assertTrue(shown, shown.contains("Target weight\n160 lbs"));
		assertTrue(shown, shown.contains("Surgery type\nSG\nSurgery date\n03-15-2024"));
	}

	@Test
	public void profileEditorChecks() throws Exception {
		user();
		final MeAndMysergery edit = launch(MeAndMysergery.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.me_surgery_targetWeightEditText.getText().length() > 0;
			}
		});
		String other = "bo" + System.nanoTime() + "@example.com";
		ClinicServer.post(ClinicServer.start() + "WebServices2/registerUser", "{\"first_name\":\"Bo\",\"last_name\":\"Li\","
				+ "\"email\":\"" + other + "\",\"phone_no\":\"5550100100\",\"starting_weight\":\"200\",\"target_weight\":\"150\"}");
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
			until(edit, (String) c[2]);
			edit.popupWindow.dismiss();
			field.setText(before);
		}
	}
}
