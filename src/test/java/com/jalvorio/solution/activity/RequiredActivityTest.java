/*
 * Drives the registration form RequiredActivity: a new account, an email already registered, each
 * field check, the wake lock held by the push dialog, and a reply that is not JSON. termsAccepted
 * stores both terms flags before each test, and fill sets the six inputs in FIELDS order, so
 * values[i] goes to FIELDS[i]. Success is judged by the started activity, the user stored on the
 * server and the logedValue and user_id preferences.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.aldalor.constants.AldaLorConstants;

public class RequiredActivityTest extends AppTestCase {

	/**
	 * Order is first name, last name, email, phone, start weight, target weight; the index in each
	 * check case refers to this order.
	 */
	private static final int[] FIELDS = { R.id.required_info_nameEditText, R.id.required_info_LastNmEditTexttt,
			R.id.required_info_emailEditText, R.id.required_info_phoneEditText, R.id.required_info_startEditText,
			R.id.required_info_targettEditText };

	private SharedPreferences prefs;

	@Before
	public void termsAccepted() {
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.edit().putString("i_agree", "1").putString("check_status", "1").commit();
	}

	private RequiredActivity form(String... values) {
		RequiredActivity form = launch(RequiredActivity.class);
		fill(form, values);
		return form;
	}

	private static void fill(RequiredActivity form, String... values) {
		// values needs at least six entries, or the loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
		}
	}

	private static String email() {
		// nanoTime makes each address new, so registering does not take the account-exists path by
		// accident.
		return "core11." + System.nanoTime() + "@mail.example.org";
	}

	@Test
	public void registeringShowsSuccessThenTheDashboard() throws Exception {
		String email = email();
		RequiredActivity form = form("Nora", "Vance", email, "555-010-2233", "240", "170");
		// The third journey pointer is stored as journey "75", as checked below.
		form.findViewById(R.id.my_journey_pointer3).performClick();
		form.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		waitForDialog("Registration Successful");
		clickInDialog(R.id.invitation_dialog_ok_btn);

		assertStarted(DashboardActivity.class);
		JSONObject user = storedUser("email", email);
		assertEquals("75", user.getString("journey"));
		assertEquals(user.getString("user_id"), prefs.getString("user_id", ""));
		assertEquals("1", prefs.getString("logedValue", ""));
	}

	@Test
	public void anEmailAlreadyRegisteredLogsThatAccountIn() throws Exception {
		String email = email();
		String userId = registeredUser("Ivo", "Hart", email);

		RequiredActivity form = form("Ivo", "Hart", email, "555-010-4455", "210", "160");
		form.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		// The first journey stage asks whether the clinic may get in touch.
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		waitForDialog("Account already exists");
		clickInDialog(R.id.invitation_dialog_yes_btn);

		assertStarted(DashboardActivity.class);
		assertEquals(userId, prefs.getString("user_id", ""));
		assertEquals("1", prefs.getString("logedValue", ""));
	}

	@Test
	public void eachCheckShowsItsMessage() throws Exception {
		String[] valid = { "Nora", "Vance", "nora@mail.example.org", "5550102233", "240", "170" };
		String[][] cases = { { "0", "", "Please enter first name" },
				{ "0", "Nooooooooooooooooooooooooooooooooora", "First name does not exist" },
				{ "1", "Vaaaaaaaaaaaaaaaance", "Last name does not exist" },
				{ "2", "", "Please enter your email address" }, { "2", "nora@mail", "Please enter valid email id" },
				{ "3", "", "Please enter phone number" }, { "3", "55501", "Please enter phone number in 7 to 15 digits" },
				{ "3", "5550102233445566", "Please enter phone number in 7 to 15 digits" },
				{ "3", "0000000000", "Does not exist phone number" }, { "4", "", "Please enter starting weight" },
				{ "4", "000", "Please enter starting weight" }, { "4", "0.5", "Please enter starting weight" },
				{ "4", ".", "Please enter starting weight" }, { "5", "", "Please enter target weight" },
				{ "5", "0.5", "Please enter Target weight" }, { "5", ".", "Please enter Target weight" },
				{ "5", "250", "target weight cannot be Greater" } };
		RequiredActivity form = launch(RequiredActivity.class);
		for (String[] c : cases) {
			// A fresh copy of the valid values each time, so every case changes only one field.
			String[] values = valid.clone();
			values[Integer.parseInt(c[0])] = c[1];
			fill(form, values);
			form.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
			// The message followed by a newline must open the dialog text, so a message that is
			// only a prefix of the first line does not pass.
			assertTrue(c[2] + " / " + dialogTexts(), dialogTexts().startsWith(c[2] + "\n"));
			clickInDialog(R.id.dialog_ok_btn);
		}
		// A start weight below 1 sent with an earlier fault no longer blocks the corrected form.
		fill(form, "", "Vance", "nora@mail.example.org", "5550102233", "0.5", "170");
		form.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		clickInDialog(R.id.dialog_ok_btn);
		fill(form, valid);
		form.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		// With every field valid, the form asks this question instead of starting an activity.
		assertTrue(dialogTexts(), dialogTexts().contains("considering weight loss"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pushDialogKeepsTheScreenOnUntilAnswered() throws Exception {
		// The flag is set before launch, so the form opens with the push dialog and takes a wake
		// lock.
		Utils.notificationReceived = true;
		launch(RequiredActivity.class);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(lock.isHeld());
	}

	@Test
	public void aReplyThatIsNotJsonLeavesTheUserOnTheForm() throws Exception {
		// With this root the request reaches push_messages, whose reply is not JSON.
		AldaLorConstants.SERVER_ROOT = root + "WebServices2/push_messages?";
		RequiredActivity form = form("Nora", "Vance", email(), "5550102233", "240", "170");
		form.findViewById(R.id.my_journey_pointer4).performClick();
		form.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		Dialog loading = waitForLoading();
		assertEquals(loading, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(app).getNextStartedActivity());
		// A null default tells an unset login flag apart from any stored value.
		assertNull(prefs.getString("logedValue", null));
	}
}
