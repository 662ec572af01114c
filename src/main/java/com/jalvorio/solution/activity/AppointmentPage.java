/*
 * Builds the appointment form inside the base activity layout, prefills name, email and phone from
 * PreferenceUtils, and adds one radio choice for each entry of the appointment_times array. The
 * date picker accepts only today or later and keeps the chosen date in two formats. Send checks
 * the fields in a fixed order and stops at the first failure with a message; otherwise it runs
 * YourAsyncTaskAppointment, which posts the request off the main thread and passes the first
 * parsed row to showMessage. One reused dialog shows every message, and its OK closes the page
 * only after a successful answer.
 */
package com.jalvorio.solution.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.utils.PreferenceUtils;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Appointment request form: name, email and phone (filled in from registration), a preferred
 * date from today on and one of five preferred times. The request is sent in the background and
 * the server's answer is shown in the message box; after a success OK closes the page.
 */
public class AppointmentPage extends BaseActivity {
	LinearLayout appointmentllContent;
	View appointmentlldesign;
	EditText appointment_name_edt, appointment_email_edt, appointment_phone_edt;
	Button appointment_date_btn, appointment_send_btn, okButton;
	RadioGroup appointment_time_group;
	TextView dialog_txt;
	Dialog popupWindow;
	/**
	 * clinic_id is a fixed value sent with every request; user_id is read from the default
	 * preferences in onCreate.
	 */
	String clinic_id = "38", user_id = "";
	String nameStr = "", emailStr = "", phoneStr = "";
	/**
	 * The chosen date as sent to the server (yyyy-MM-dd); "" until one is chosen.
	 */
	String appointment_date = "";
	/**
	 * The chosen time, the text of the checked choice; "" until one is chosen.
	 */
	String appointment_time = "";
	/**
	 * Written by the background task and read in onPostExecute.
	 */
	String GetResponceForParse = "";
	ArrayList<String[]> GetResponceArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appointmentllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		appointmentlldesign = getLayoutInflater().inflate(R.layout.appointment_page, null);
		// The page layout is added into the baseLinearLayout container, and its views are looked
		// up within it.
		appointmentllContent.addView(appointmentlldesign, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		appointment_name_edt = (EditText) appointmentllContent.findViewById(R.id.appointment_name_edt);
		appointment_email_edt = (EditText) appointmentllContent.findViewById(R.id.appointment_email_edt);
		appointment_phone_edt = (EditText) appointmentllContent.findViewById(R.id.appointment_phone_edt);
		appointment_date_btn = (Button) appointmentllContent.findViewById(R.id.appointment_date_btn);
		appointment_time_group = (RadioGroup) appointmentllContent.findViewById(R.id.appointment_time_group);
		appointment_send_btn = (Button) appointmentllContent.findViewById(R.id.appointment_send_btn);

		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to "nothing" when no user_id has been stored.
		user_id = myPrefs.getString("user_id", "nothing");

		// What the user gave at registration.
		appointment_name_edt.setText(PreferenceUtils.getUserName(this));
		appointment_email_edt.setText(PreferenceUtils.getUserEmail(this));
		appointment_phone_edt.setText(PreferenceUtils.getUserPhone(this));

		String[] times = getResources().getStringArray(R.array.appointment_times);
		for (int i = 0; i < times.length; i++) {
			RadioButton timeButton = new RadioButton(this);
			// Ids start at 1 so that none equals -1, which getCheckedRadioButtonId returns when
			// nothing is chosen; three times give ids 1, 2 and 3.
			timeButton.setId(i + 1);
			timeButton.setText(times[i]);
			timeButton.setTextColor(0xFF212121);
			appointment_time_group.addView(timeButton);
		}

		// One dialog is made here and reused by every showMessage call.
		popupWindow = new Dialog(this, android.R.style.Theme_Translucent);
		popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupWindow.setContentView(R.layout.dialog_appointment);

		appointment_date_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Calendar now = Calendar.getInstance();
				DatePickerDialog datePicker = new DatePickerDialog(AppointmentPage.this, new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar chosen = Calendar.getInstance();
						// The chosen day is set to midnight but keeps the current milliseconds,
						// while today's are zeroed, so picking today is never before today and is
						// accepted.
						chosen.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
						Calendar today = Calendar.getInstance();
						today.set(Calendar.HOUR_OF_DAY, 0);
						today.set(Calendar.MINUTE, 0);
						today.set(Calendar.SECOND, 0);
						today.set(Calendar.MILLISECOND, 0);
						if (chosen.before(today)) {
							showMessage("Please select today or a later date", false);
						} else {
							// The server gets year-month-day; the button shows month-day-year.
							appointment_date = new SimpleDateFormat("yyyy-MM-dd").format(chosen.getTime());
							appointment_date_btn.setText(new SimpleDateFormat("MM-dd-yyyy").format(chosen.getTime()));
						}
					}
				}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
				// The picker offers no day before today.
				datePicker.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
				datePicker.show();
			}
		});

		appointment_send_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				nameStr = appointment_name_edt.getText().toString();
				emailStr = appointment_email_edt.getText().toString();
				phoneStr = appointment_phone_edt.getText().toString();
				int checkedTime = appointment_time_group.getCheckedRadioButtonId();
				// Cleared on each press and read again from the checked choice, so an earlier
				// value never lingers.
				appointment_time = "";
				if (checkedTime != -1) {
					appointment_time = ((RadioButton) appointment_time_group.findViewById(checkedTime)).getText().toString();
				}

				// The same checks and messages as the registration form (RequiredActivity).
				if (nameStr.equals("")) {
					appointment_name_edt.requestFocus();
					showMessage("Please enter first name", false);
				} else if (nameStr.length() >= 35) {
					appointment_name_edt.requestFocus();
					showMessage("First name does not exist", false);
				} else if (emailStr.equals("")) {
					appointment_email_edt.requestFocus();
					showMessage("Please enter your email address", false);
				} else if (!RequiredActivity.EMAIL_ADDRESS_PATTERN.matcher(emailStr).matches()) {
					appointment_email_edt.requestFocus();
					showMessage("Please enter valid email id", false);
				} else if (phoneStr.equals("")) {
					appointment_phone_edt.requestFocus();
					showMessage("Please enter phone number", false);
				} else if (phoneStr.length() < 7 || phoneStr.length() > 15) {
					appointment_phone_edt.requestFocus();
					showMessage("Please enter phone number in 7 to 15 digits", false);
				} else if (phoneStr.equals("0000000000")) {
					appointment_phone_edt.requestFocus();
					showMessage("Does not exist phone number", false);
				} else if (appointment_date.equals("")) {
					showMessage("Please select date", false);
				} else if (appointment_time.equals("")) {
					showMessage("Please select time", false);
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the progress dialog appears.
					imm.hideSoftInputFromWindow(appointment_send_btn.getWindowToken(), 0);
					new YourAsyncTaskAppointment().execute();
				}
			}
		});
	}

	/**
	 * Shows the message box; with closePage, its OK also closes this page.
	 */
	void showMessage(String message, final boolean closePage) {
		// Not cancelable, so only OK closes it; the OK listener is set anew on each call so it
		// uses this call's closePage.
		popupWindow.setCancelable(false);
		popupWindow.show();
		okButton = (Button) popupWindow.findViewById(R.id.dialog_ok_btn);
		dialog_txt = (TextView) popupWindow.findViewById(R.id.dialog_txt);
		dialog_txt.setText(message);
		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				popupWindow.dismiss();
				if (closePage) {
					AppointmentPage.this.finish();
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The shared MyApplication.isAppInForeground flag is true from onStart to onStop of this
		// page.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}

	class YourAsyncTaskAppointment extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			// Indeterminate progress dialog, shown while the request runs and dismissed first in
			// onPostExecute.
			_ProgressDialog = ProgressDialog.show(AppointmentPage.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Reset to empty first, so when the post or parse throws, onPostExecute sees an empty
			// list and shows the not-sent message.
			GetResponceArray = new ArrayList<String[]>();
			try {
				PostMethodInterface CommonPost = new CommonPostMethodBridanor();
				GetResponceForParse = CommonPost.appointment(clinic_id, user_id, nameStr, emailStr, phoneStr, appointment_date, appointment_time);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
				BridaNor_ParseMethodInterface CommonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray = CommonMethodPars.getAppointmentModelParse(GetResponceForParse);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();
			// Each row is {message, msg}; "success" means the request was taken.
			if (GetResponceArray != null && GetResponceArray.size() != 0) {
				// Only the first row is used: its second value is shown, and the page closes on OK
				// only if its first value is "success".
				showMessage(GetResponceArray.get(0)[1], GetResponceArray.get(0)[0].equals("success"));
			} else {
				showMessage("Your appointment request has not been sent", false);
			}
		}
	}
}
