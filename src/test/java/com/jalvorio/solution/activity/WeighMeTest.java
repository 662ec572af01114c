/*
 * Exercises WeighMe, the ChartPage history, GraphPage and WeightEditActivity, checking what
 * ClinicServer.state() holds afterwards. weights() returns one user's weigh-ins as a JSON object
 * keyed by date, or "" if the user has none. pick() opens WeighMe's date dialog, picks a day
 * relative to today and returns it as yyyy-MM-dd, the same form as those keys. Further checks
 * cover the validation messages, saving under a German default locale, a save that gets no reply
 * and a user the server refuses.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.aldalor.constants.AldaLorConstants;
import com.aldalor.utils.PreferenceUtils;

/** The weigh-in, the weight history and editing one weigh-in, against the stand-in. */
public class WeighMeTest extends AppTestCase {

	private String weights(String id) throws Exception {
		JSONObject all = new JSONObject(ClinicServer.state()).getJSONObject("weigh_ins");
		return all.has(id) ? all.getJSONObject(id).toString() : "";
	}

	/** Picks a date in WeighMe's date dialog, days from today. */
	private String pick(WeighMe weighMe, int days) {
		Calendar day = Calendar.getInstance();
		// A negative count moves the date back, for example -3 gives three days ago, across month
		// ends if needed.
		day.add(Calendar.DAY_OF_MONTH, days);
		weighMe.dateTextView.performClick();
		pickDate(day);
		// The same Calendar is formatted, so the returned string always matches the picked day.
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	@Test
	public void weighInShowsInHistoryAndGraph() throws Exception {
		String id = loggedInUser("Wes", "Ng");
		PreferenceUtils.setTrackerFirstTym(app, true);
		Activity dashboard = launch(DashboardActivity.class);
		dashboard.findViewById(R.id.home_btn_pluse).performClick();
		ViewGroup arc = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.arc_menu_2);
		arc.getChildAt(4).performClick(); // the fourth item, after the menu's own button
		WeighMe weighMe = (WeighMe) launch(nextStarted());

		String date = pick(weighMe, -3);
		weighMe.weightMeinput.setText("287.5");
		weighMe.weighme_saveBtn.performClick();
		waitForText(weighMe, "Your weight was successfully Updated.");
		// Exactly one weigh-in is stored for this user, keyed by the picked date.
		assertEquals("{\"" + date + "\":\"287.5\"}", weights(id));

		weighMe.weigh_me_historyBtn.performClick();
		Activity history = launch(nextStarted());
		waitForText(history, "287.5");
		// A history row shows the weight, then a newline, then the date.
		assertTrue(texts(history).contains("287.5\n" + date));

		weighMe.weigh_me_graphBtn.performClick();
		GraphPage graph = openGraph(nextStarted());
		// A delta of 0 means the first graphed value must be exactly 287.5.
		assertEquals(287.5, graph.WeightParsResponce.get(0)[0], 0);
	}

	@Test
	public void editWeighInFromHistory() throws Exception {
		String id = loggedInUser("Wes", "Ng");
		// A seeded weigh-in of "290", which the history shows as 290.0.
		weighIn(id, "2025-01-05", "290");
		ChartPage history = launch(ChartPage.class);
		waitForText(history, "290.0");
		ListView list = (ListView) history.findViewById(R.id.listView_chart);
		// populateItems lays out the rows so that the first row can be clicked.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		Intent editIntent = nextStarted();
		WeightEditActivity edit = (WeightEditActivity) launch(editIntent);
		assertTrue(texts(edit).contains("2025-01-05"));

		((EditText) edit.findViewById(R.id.weight_me_weight_input)).setText("285");
		edit.findViewById(R.id.weigh_me_saveBtn).performClick();
		waitForText(edit, "Your weight was successfully Updated.");
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// a second save on the same screen that gets no reply says so
		AldaLorConstants.SERVER_ROOT = root + "gone/";
		edit.findViewById(R.id.weigh_me_saveBtn).performClick();
		waitForText(edit, "Your weight could not be saved. Please try again.");
		AldaLorConstants.SERVER_ROOT = root;
		// The edit screen's result is passed to the history by hand with the code the screen set,
		// and the history then shows 285.0.
		edit.finish();
		shadowOf(history).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
		waitForText(history, "285.0");
		// Only the first save reached the server, so 285 is still stored.
		assertEquals("{\"2025-01-05\":\"285\"}", weights(id));
	}

	@Test
	public void weighInChecks() throws Exception {
		String id = loggedInUser("Wes", "Ng");
		WeighMe weighMe = launch(WeighMe.class);
		weighMe.weightMeinput.setText("280");
		// Messages in the order the checks fail: no date, a date tomorrow, then today with an
		// empty weight; each round dismisses its dialog before the next.
		String[] messages = { "Please select date", "Please select date before today only", "Weight is empty" };
		for (int i = 0; i < messages.length; i++) {
			// Round 0 picks no date, so even with 280 entered the missing date is reported.
			if (i == 1) {
				pick(weighMe, 1);
			} else if (i == 2) {
				pick(weighMe, 0);
				weighMe.weightMeinput.setText("");
			}
			weighMe.weighme_saveBtn.performClick();
			waitForText(weighMe, messages[i]);
			ShadowDialog.getLatestDialog().dismiss();
		}
		// None of the rejected saves reached the server.
		assertEquals("", weights(id));

		// the date goes out with an English month name whatever the device's language
		Locale device = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			weighMe = launch(WeighMe.class);
			String date = pick(weighMe, -40);
			weighMe.weightMeinput.setText("279");
			weighMe.weighme_saveBtn.performClick();
			waitForText(weighMe, "Your weight was successfully Updated.");
			assertEquals("{\"" + date + "\":\"279\"}", weights(id));
		} finally {
			// Restored in finally so later tests keep the original default locale.
			Locale.setDefault(device);
		}

		// a refused weigh-in (here: an unknown user)
		loggedIn("nobody");
		weighMe = launch(WeighMe.class);
		pick(weighMe, 0);
		weighMe.weightMeinput.setText("280");
		weighMe.weighme_saveBtn.performClick();
		// The refusal reaches the user as the "Invalid Date." message.
		waitForText(weighMe, "Invalid Date.");
	}
}
