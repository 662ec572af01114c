/*
 * Drives the dashboard's contact and calendar rows end to end under Robolectric. Each test logs a
 * user in, taps a menu row through open, launches the screen that row starts, and then checks what
 * it shows and what its buttons produce: intents, dialogs, contacts-provider operations and server
 * state. confirm and confirmLatest share the yes/no dialog flow. assertCall and assertMailTo read
 * the started-intent queue with nextStarted, so each must come right after the click that starts
 * its intent. contactRow and postal read the batch recorded by the contacts provider. Tests that
 * change server values with ClinicServer.set call restoreData for that section at their end.
 */
package com.jalvorio.solution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.aldalor.constants.AldaLorConstants;

/** The dashboard's contact rows against the stand-in: people, their actions, events, appointments. */
public class ContactJobsTest extends AppTestCase {

	@Test
	public void contactUsShowsTheContactAndActsOnIt() throws Exception {
		// The address is a JSON string literal, quotes included, so the reply carries one
		// comma-separated value. The postal check at the end expects it split at that comma into
		// street and city, with the city keeping a leading space that postal trims.
		ClinicServer.set("contact.address", "\"1200 Harbor Way, Springfield IL 62701\"");
		Activity contact = open("11", "Contact Us", ContactDoctorActivity.class);
		waitForText(contact, "Daniel Reyes");
		assertTrue(texts(contact).contains("Bariatric Surgeon"));
		assertPicture(contact, R.id.contact_doctor_layout_1mageView, "profile/small_thumb/dr_reyes.png");
		assertCall(contact, R.id.contact_doctor_layout_callBtn, "5550100199");
		// Installed before the mail button is tapped, so the ACTION_SEND intent resolves to this
		// compose activity, which assertMailTo then checks by class name.
		installMailApp();
		confirm(contact, R.id.contact_doctor_layout_mailBtn, "Email office@weightcare.example.com?");
		assertMailTo("office@weightcare.example.com");
		// The expected string lists the dialog's message and its OK button, each followed by a
		// newline.
		contact.findViewById(R.id.contact_doctor_layout_LY_btnAddToContact).performClick();
		assertEquals("Contact has been added\nOK\n", dialogTexts());
		// The organisation row is read from the operations the app handed to the contacts
		// provider, not from the screen.
		ContentValues organisation = contactRow(Organization.CONTENT_ITEM_TYPE);
		assertEquals("Weight Care Clinic", organisation.getAsString(Organization.COMPANY));
		assertEquals("Bariatric Surgeon", organisation.getAsString(Organization.TITLE));
		assertEquals("1200 Harbor Way | Springfield IL 62701", postal());
		// Puts back the contact section changed by ClinicServer.set at the start of this test, so
		// later tests see the original address.
		restoreData("contact");
	}

	@Test
	public void ourSurgeonsShowsEachSurgeonInTurn() throws Exception {
		// The first surgeon shows on open, and Next moves to the second; the "2 of 2" text
		// confirms the reply holds two surgeons.
		Activity surgeons = open("11", "Our Surgeons", ContactSurgenActivity.class);
		waitForText(surgeons, "Dr. Daniel Reyes");
		surgeons.findViewById(R.id.contact_surgen_layout_btnNext).performClick();
		assertTrue(texts(surgeons).contains("Dr. Grace Okafor\nGeneral and Bariatric Surgeon"));
		assertTrue(texts(surgeons).contains("2 of 2"));
		assertPicture(surgeons, R.id.contact_doctor_layout_1mageView, "profile/small_thumb/dr_okafor.png");
		assertCall(surgeons, R.id.contact_doctor_layout_callBtn, "5550100177");
	}

	@Test
	public void askOurDietitianAsksMailsAndCalls() throws Exception {
		ClinicServer.set("dietitian.address", "\"1200 Harbor Way, Springfield IL 62701\"");
		Activity dietitian = open("11", "Ask Our Dietitian", AskForDitician.class);
		waitForText(dietitian, "Jane Holt");
		assertTrue(texts(dietitian).contains("Registered Dietitian"));
		assertPicture(dietitian, R.id.ditician_1mageView, "profile/small_thumb/jane_holt.png");
		installMailApp();
		// Ask Me starts its mail straight away, with no yes/no question, and puts a subject on it;
		// assertMailTo returns the intent so the subject can be read.
		dietitian.findViewById(R.id.diticien_layout_LY_btnAskMe).performClick();
		assertEquals("Ask Jane A Question", assertMailTo("nutrition@weightcare.example.com")
				.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail button, unlike Ask Me, asks first and sends only after Yes.
		confirm(dietitian, R.id.diticien_layout_mailBtn, "Email nutrition@weightcare.example.com?");
		assertMailTo("nutrition@weightcare.example.com");
		assertCall(dietitian, R.id.diticien_layout_callIBtn, "5550100188");
		dietitian.findViewById(R.id.diticien_layoutLY_btnAddToContact).performClick();
		assertEquals("Contact has been added\nOK\n", dialogTexts());
		assertEquals("Weight Care Clinic", contactRow(Organization.CONTENT_ITEM_TYPE).getAsString(Organization.COMPANY));
		assertEquals("1200 Harbor Way | Springfield IL 62701", postal());
		restoreData("dietitian");
	}

	@Test
	public void calendarEventTakesTheRsvp() throws Exception {
		// The RSVP record is matched below by this user's id in the server state.
		String user = registeredUser("Rita", "Vance");
		Activity calendar = open(user, "Calendar", CalenderPage.class);
		// Row 0 of the calendar list opens the invitation, whose intent carries the event_id and
		// where extras read below.
		Activity invitation = pick(calendar, R.id.calender_listview, 0, InvitationPage.class);
		String eventId = invitation.getIntent().getStringExtra("event_id");
		// Another invitation opened meanwhile leaves this page's event as it is.
		launch(new Intent(invitation.getIntent()).putExtra("event_id", "1".equals(eventId) ? "3" : "1"));
		// month_year is sent in M-yyyy form: the month without a leading zero, a dash, then the
		// four-digit year. This confirms that the picked event is in the current month's reply.
		String month = new SimpleDateFormat("M-yyyy").format(new Date());
		assertTrue(ClinicServer.post(root + "WebServices2/calendar", "{\"month_year\":\"" + month + "\"}")
				.contains("\"id\": \"" + eventId + "\""));
		// The page shows the where extra it was started with.
		assertTrue(texts(invitation).contains(invitation.getIntent().getStringExtra("where")));
		// Accept asks a yes/no question first, and confirmLatest answers Yes.
		invitation.findViewById(R.id.invitation_accept_btn).performClick();
		confirmLatest();
		waitForDialog("Event Has Been Added To Your Calendar");
		// The state must pair this user with the event of the first invitation. This proves the
		// other invitation launched above did not change which event was accepted.
		assertTrue(ClinicServer.state().contains("{\"user_id\": \"" + user + "\", \"event_id\": \"" + eventId + "\"}"));
		clickInDialog(R.id.dialog_ok_btn);
		// Dismissing the confirmation starts the calendar page again.
		assertStarted(CalenderPage.class);
	}

	@Test
	public void appointmentRequestIsSentAndAnswered() throws Exception {
		Activity form = open("11", "Make An Appointment", AppointmentPage.class);
		// nanoTime makes the email unique per run, so the state match below cannot hit a request
		// stored earlier.
		String email = "content12.appt" + System.nanoTime() + "@patients.example.com";
		fill(form, "Ana Lopez", email, "5550100142");
		// One day from today is picked here, and the second time button is chosen next.
		chooseDate(form, 1);
		((RadioGroup) form.findViewById(R.id.appointment_time_group)).getChildAt(1).performClick();
		form.findViewById(R.id.appointment_send_btn).performClick();
		waitForDialog("Your appointment request has been sent");
		// Tomorrow is computed the same way chooseDate did and formatted yyyy-MM-dd as the stored
		// request holds it. The second time button shows up there as 11:00.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		assertTrue(ClinicServer.state().contains("\"email\": \"" + email
				+ "\", \"phone_no\": \"5550100142\", \"date\": \"" + tomorrow + "\", \"time\": \"11:00\""));
		clickInDialog(R.id.dialog_ok_btn);
		// After OK on the success dialog the form finishes.
		assertTrue(form.isFinishing());
	}

	/** The form's own checks stop a request; the server's refusal is shown and the form stays. */
	@Test
	public void appointmentFormChecksAndRefusal() throws Exception {
		Activity form = open("11", "Make An Appointment", AppointmentPage.class);
		View send = form.findViewById(R.id.appointment_send_btn);
		// The checks fire one at a time in this order: first name, email, phone length, date,
		// time. Each later input fixes the previous failure, so the next check is the one that
		// fires.
		fill(form, "", "ana@patients.example.com", "5550100142");
		send.performClick();
		assertTrue(dialogTexts().contains("Please enter first name"));
		// An address with no domain ending after the @ is refused.
		fill(form, "Ana Lopez", "ana@patients", "5550100142");
		send.performClick();
		assertTrue(dialogTexts().contains("Please enter valid email id"));
		// Five digits are below the 7-to-15 range the message names.
		fill(form, "Ana Lopez", "ana@patients.example.com", "55501");
		send.performClick();
		assertTrue(dialogTexts().contains("Please enter phone number in 7 to 15 digits"));
		fill(form, "Ana Lopez", "ana@patients.example.com", "5550100142");
		send.performClick();
		assertTrue(dialogTexts().contains("Please select date"));
		chooseDate(form, 0);
		send.performClick();
		assertTrue(dialogTexts().contains("Please select time"));
		((RadioGroup) form.findViewById(R.id.appointment_time_group)).getChildAt(0).performClick();
		// A name of spaces passes the local first-name check, so this is the one case that reaches
		// the server. Its refusal comes back in a dialog, which waitForDialog waits for.
		fill(form, "  ", "ana@patients.example.com", "5550100142");
		send.performClick();
		waitForDialog("Please enter name");
		clickInDialog(R.id.dialog_ok_btn);
		// After the refusal is dismissed the form stays open.
		assertFalse(form.isFinishing());
	}

	/** With no reply the RSVP is reported as not added and the page stays. */
	@Test
	public void rsvpWithoutReplyIsNotAdded() throws Exception {
		Activity calendar = open("11", "Calendar", CalenderPage.class);
		Activity invitation = pick(calendar, R.id.calender_listview, 0, InvitationPage.class);
		// Pointing the server root at a path with no service leaves the accept request without a
		// usable reply.
		AldaLorConstants.SERVER_ROOT = root + "gone/";
		invitation.findViewById(R.id.invitation_accept_btn).performClick();
		confirmLatest();
		waitForDialog("Event Has Not Been Added To Your Calendar");
		clickInDialog(R.id.dialog_ok_btn);
		// On failure the invitation page stays open after OK.
		assertFalse(invitation.isFinishing());
	}

	/** Logs the user in, starts the dashboard, taps the menu row and launches what it starts. */
	private Activity open(String user, String label, Class<? extends Activity> expected) throws Exception {
		loggedIn(user);
		tapMenuRow(launch(DashboardActivity.class), label);
		return follow(expected);
	}

	/** Clicks the view, checks the question asked and answers Yes. */
	private static void confirm(Activity screen, int id, String question) {
		screen.findViewById(id).performClick();
		assertTrue(dialogTexts().startsWith(question + "\n"));
		confirmLatest();
	}

	private static void confirmLatest() {
		// Takes the most recently shown dialog, so it must follow the click that opened the
		// question. The call, mail and accept questions here share the same yes button id.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.invitation_dialog_yes_btn).performClick();
		// Pressing yes must also dismiss the question.
		assertFalse(dialog.isShowing());
	}

	private void assertCall(Activity screen, int id, String phone) throws Exception {
		confirm(screen, id, "Call " + phone + "?");
		// After Yes, the call intent is next on the started queue; for the surgeon it is
		// tel:5550100199.
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone, call.getDataString());
	}

	/** A mail app the send intents can go to. */
	private void installMailApp() throws Exception {
		// The component is registered only with the shadow package manager and belongs to no real
		// package.
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.ComposeMailActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
		// The filter takes ACTION_SEND in the default category with type text/plain, which the
		// app's mail intents must match to resolve here.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
	}

	private Intent assertMailTo(String address) throws Exception {
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("com.example.mail.ComposeMailActivity", mail.getComponent().getClassName());
		// EXTRA_EMAIL is an array, and only its first address is checked.
		assertEquals(address, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		return mail;
	}

	/** The values of the new contact's data row of that kind, as handed to the contacts provider. */
	private ContentValues contactRow(String mimeType) {
		// Every operation the app batched against the contacts authority, in the order it was
		// recorded.
		List<ContentProviderOperation> ops = shadowOf(app.getContentResolver())
				.getContentProviderOperations(ContactsContract.AUTHORITY);
		// Data rows refer back to the raw-contact insert at index 0 of the batch. One result with
		// a raw contact URI ending in 1 lets resolveValueBackReferences fill that reference with
		// id 1.
		ContentProviderResult[] rawContact = { new ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/1")) };
		for (ContentProviderOperation op : ops) {
			ContentValues values = op.resolveValueBackReferences(rawContact, 1);
			// The first row of the requested MIME type wins, and later rows of the same kind are
			// ignored.
			if (mimeType.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
				return values;
			}
		}
		// Fails the test when the batch has no row of that kind.
		throw new AssertionError("no " + mimeType + " row");
	}

	/** The new contact's street and city (trimmed), as "street | city". */
	private String postal() {
		ContentValues postal = contactRow(StructuredPostal.CONTENT_ITEM_TYPE);
		// With the address above, this gives "1200 Harbor Way" + " | " + "Springfield IL 62701".
		return postal.getAsString(StructuredPostal.STREET) + " | " + postal.getAsString(StructuredPostal.CITY).trim();
	}

	/**
	 * All three fields are set on every call, so each call fully replaces the earlier input.
	 */
	private static void fill(Activity form, String name, String email, String phone) {
		((EditText) form.findViewById(R.id.appointment_name_edt)).setText(name);
		((EditText) form.findViewById(R.id.appointment_email_edt)).setText(email);
		((EditText) form.findViewById(R.id.appointment_phone_edt)).setText(phone);
	}

	/** Picks the day so many days from today in the form's date picker. */
	private static void chooseDate(Activity form, int days) {
		// The date button opens the picker that pickDate answers: 0 days is today and 1 is
		// tomorrow.
		form.findViewById(R.id.appointment_date_btn).performClick();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		pickDate(day);
	}
}
