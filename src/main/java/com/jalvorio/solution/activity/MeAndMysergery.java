/*
 * Loads the user's profile into a form, checks the edits and posts them back. onCreate wires the
 * fields and pickers, then starts YourAsyncTaskMyJourney, which fetches the profile through
 * MyJourneyScreenFirst.getMyJourney and fills the form from the first bean. The pickers write
 * surgeryType, locationId, date and currentValueSeekbar. Save copies the text fields into the *Str
 * fields, runs checkProfile, and starts YourAsyncTaskEditProfile only when that returns null. Both
 * the check messages and the save outcome appear in the same popup. The fields are set on the UI
 * thread before execute and read in doInBackground, so that order of calls matters.
 */
package com.jalvorio.solution.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.LocationBean;
import com.aldalor.model.MyJourney_bean;
import com.aldalor.utils.AldaLorUtils;
import com.aldalor.utils.PreferenceUtils;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * "Personal & Surgery Info": edits the profile loaded with myJourney (name, email, phone, start
 * and target weight, surgery date and type, location and journey stage) and saves it with
 * edit_profile. The checks and messages are the registration's (RequiredActivity).
 */
public class MeAndMysergery extends BaseActivity {

	/**
	 * llContent is the base screen's container, and lldesign is the inflated me_and_mysergery
	 * ScrollView placed inside it.
	 */
	LinearLayout llContent;
	ScrollView lldesign;
	/**
	 * These text inputs are read only when save is pressed.
	 */
	EditText me_surgery_firstNameEditText,me_surgery_lastNameEditText,me_surgery_emailEditText,me_surgery_phoneEditText,me_surgery_startWeightEditText,me_surgery_targetWeightEditText;
	Button me_surgery_dateBtn,me_surgery_typeBtn,me_surgery_locationBtn,me_surgery_saveBtn,okButton;
	/**
	 * This bar is disabled; it is moved only through MyJourneyScreenFirst.showJourney.
	 */
	SeekBar progressbar;
	ImageView journey_stage_pointer1,journey_stage_pointer2,journey_stage_pointer3,journey_stage_pointer4;
	TextView dialog_txt;
	/**
	 * A single popup is built in onCreate and reused for every message that showPopUp displays.
	 */
	Dialog popupWindow;
	SharedPreferences myPrefs;

	/**
	 * clinic_id is fixed, and user_id1 comes from the preferences. GetResponceForParse holds the
	 * edit_profile reply, or "" after a failed request.
	 */
	String clinic_id="38",user_id1="",GetResponceForParse="";
	/**
	 * These are snapshots of the text fields, taken when save is pressed. checkProfile and the
	 * background post read these copies rather than the EditTexts, so typing after pressing save
	 * does not change the request.
	 */
	String first_nameStr="",last_nameStr="",emailStr="",phoneStr="",startWeightStr="",targetWeightStr="";
	// surgery date as edit_profile takes it (yyyy-MM-dd), "" when none
	String date="";
	/**
	 * surgeryType and locationId stay "" until they are picked or loaded. currentValueSeekbar
	 * starts at "25", the first stage, and is only ever set to "25", "50", "75" or "100".
	 */
	String surgeryType="",locationId="",currentValueSeekbar="25";
	/**
	 * Stays null until the journey task ends. It is read only inside the try in onPostExecute, so
	 * a null or empty list leaves the form unfilled.
	 */
	ArrayList<MyJourney_bean> GetResponceArray=null;
	ArrayList<LocationBean> locationBean;
	/**
	 * These are parallel arrays: one picked index in the location dialog selects both the id and
	 * the name.
	 */
	String[] idValue=null,locationNameValue=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesign = (ScrollView) getLayoutInflater().inflate(R.layout.me_and_mysergery, null);
		llContent.addView(lldesign);
		myPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		me_surgery_firstNameEditText = (EditText) lldesign.findViewById(R.id.me_surgery_firstNameEditText);
		me_surgery_lastNameEditText = (EditText) lldesign.findViewById(R.id.me_surgery_lastNameEditText);
		me_surgery_emailEditText = (EditText) lldesign.findViewById(R.id.me_surgery_emailEditText);
		me_surgery_phoneEditText = (EditText) lldesign.findViewById(R.id.me_surgery_phoneEditText);
		me_surgery_startWeightEditText = (EditText) lldesign.findViewById(R.id.me_surgery_startWeightEditText);
		me_surgery_targetWeightEditText = (EditText) lldesign.findViewById(R.id.me_surgery_targetWeightEditText);
		me_surgery_dateBtn = (Button) lldesign.findViewById(R.id.me_surgery_dateBtn);
		me_surgery_typeBtn = (Button) lldesign.findViewById(R.id.me_surgery_typeBtn);
		me_surgery_locationBtn = (Button) lldesign.findViewById(R.id.me_surgery_locationBtn);
		me_surgery_saveBtn = (Button) lldesign.findViewById(R.id.me_surgery_saveBtn);
		progressbar = (SeekBar) lldesign.findViewById(R.id.journey_stage_progress);
		journey_stage_pointer1 = (ImageView) lldesign.findViewById(R.id.journey_stage_pointer1);
		journey_stage_pointer2 = (ImageView) lldesign.findViewById(R.id.journey_stage_pointer2);
		journey_stage_pointer3 = (ImageView) lldesign.findViewById(R.id.journey_stage_pointer3);
		journey_stage_pointer4 = (ImageView) lldesign.findViewById(R.id.journey_stage_pointer4);

		// As on the registration screen, the bar moves only through the four stage pointers.
		progressbar.setEnabled(false);
		progressbar.setClickable(false);

		// Uses a translucent theme with no title and the dialog_appointment content. Its OK button
		// is wired each time showPopUp runs.
		popupWindow = new Dialog(this, android.R.style.Theme_Translucent);
		popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupWindow.setContentView(R.layout.dialog_appointment);

		// "nothing" is posted as the user id when none has been saved.
		user_id1 = myPrefs.getString("user_id", "nothing");

		// Favourite locations are copied into two parallel arrays, with id and name at the same index.
		locationBean = AldaLorUtils.getFavouriteListForStories(MeAndMysergery.this, "location");
		// Both arrays are sized from the favourites list. An empty list gives an empty location
		// dialog, and locationId then stays as loaded.
		idValue = new String[locationBean.size()];
		locationNameValue = new String[locationBean.size()];
		for (int i = 0; i < locationBean.size(); i++) {
			idValue[i] = locationBean.get(i).getId();
			locationNameValue[i] = locationBean.get(i).getName();
		}

		journey_stage_pointer1.setOnClickListener(new JourneyPointer("25"));
		journey_stage_pointer2.setOnClickListener(new JourneyPointer("50"));
		journey_stage_pointer3.setOnClickListener(new JourneyPointer("75"));
		journey_stage_pointer4.setOnClickListener(new JourneyPointer("100"));

		me_surgery_dateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens at today's date, not at the saved surgery date.
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(MeAndMysergery.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Pads day and month to two digits. For example, day 5 and monthOfYear 0
						// give "05" and "01", so setSurgeryDate receives the dd-MM-yyyy form that
						// the server also sends.
						String dd = (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
						String mm = (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1);
						setSurgeryDate(dd + "-" + mm + "-" + year);
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		me_surgery_typeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list of types is TimeLineGallery.type_surgeonsNameArray. The chosen name
				// itself is stored and posted, not its index.
				new AlertDialog.Builder(MeAndMysergery.this)
				.setItems(TimeLineGallery.type_surgeonsNameArray, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						surgeryType = TimeLineGallery.type_surgeonsNameArray[which];
						me_surgery_typeBtn.setText(surgeryType);
					}
				}).show();
			}
		});

		me_surgery_locationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MeAndMysergery.this)
				.setItems(locationNameValue, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The same `which` indexes both parallel arrays, since they were filled
						// together.
						locationId = idValue[which];
						me_surgery_locationBtn.setText(locationNameValue[which]);
					}
				}).show();
			}
		});

		me_surgery_saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Names, email and phone are not trimmed, so spaces count toward the length
				// checks. The two weights are trimmed before they are parsed.
				first_nameStr = me_surgery_firstNameEditText.getText().toString();
				last_nameStr = me_surgery_lastNameEditText.getText().toString();
				emailStr = me_surgery_emailEditText.getText().toString();
				phoneStr = me_surgery_phoneEditText.getText().toString();
				startWeightStr = me_surgery_startWeightEditText.getText().toString().trim();
				targetWeightStr = me_surgery_targetWeightEditText.getText().toString().trim();

				// A null result means every check passed. Otherwise the first failing message is
				// shown and nothing is sent.
				String message = checkProfile();
				if (message != null) {
					showPopUp(message);
				} else {
					new YourAsyncTaskEditProfile().execute();
				}
			}
		});

		// The load starts after everything is wired. When it ends, onPostExecute overwrites
		// whatever the fields show at that moment.
		new YourAsyncTaskMyJourney().execute();
	}

	/**
	 * RequiredActivity's checks, in its order and with its messages; null when all pass.
	 */
	String checkProfile() {
		// Both weights are parsed up front through weight(). For example, a start weight of "abc"
		// becomes 0 and fails with "Please enter starting weight".
		double startWeight = weight(startWeightStr);
		double targetWeight = weight(targetWeightStr);
		if (first_nameStr.equals("")) {
			return "Please enter first name";
		} else if (first_nameStr.length() >= 35) {
			return "First name does not exist";
		} else if (last_nameStr.length() >= 20) {
			return "Last name does not exist";
		} else if (emailStr.equals("")) {
			return "Please enter your email address";
		} else if (!RequiredActivity.EMAIL_ADDRESS_PATTERN.matcher(emailStr).matches()) {
			return "Please enter valid email id";
		} else if (phoneStr.equals("")) {
			return "Please enter phone number";
		} else if (phoneStr.length() < 7 || phoneStr.length() > 15) {
			return "Please enter phone number in 7 to 15 digits";
		} else if (phoneStr.equals("0000000000")) {
			return "Does not exist phone number";
		} else if (startWeightStr.equals("") || startWeight < 1) {
			return "Please enter starting weight";
		} else if (targetWeightStr.equals("")) {
			return "Please enter target weight";
		} else if (targetWeight < 1) {
			return "Please enter Target weight";
		} else if (targetWeight >= startWeight) {
			return "target weight cannot be Greater";
		}
		return null;
	}

	// a weight as typed; text that is not a number counts as 0, which the checks refuse
	double weight(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Takes a surgery date as the server gives it (dd-MM-yyyy): shows it as the timeline does
	 * (MM-dd-yyyy) and keeps it as edit_profile takes it (yyyy-MM-dd). "" means none.
	 */
	void setSurgeryDate(String ddMMyyyy) {
		// Reorders the parts [dd, MM, yyyy] into yyyy-MM-dd. An input of "" splits into a single
		// element, so the length check leaves date and the button unchanged.
		String arreydate[] = ddMMyyyy.split("-");
		if (arreydate.length == 3) {
			date = arreydate[2] + "-" + arreydate[1] + "-" + arreydate[0];
			me_surgery_dateBtn.setText(MyJourneyScreenFirst.surgeryDateShown(ddMMyyyy));
		}
	}

	/**
	 * One of the four journey stage pointers: moves the bar and keeps the stage to be saved.
	 */
	class JourneyPointer implements View.OnClickListener {
		String journey;

		JourneyPointer(String journey) {
			this.journey = journey;
		}

		@Override
		public void onClick(View v) {
			currentValueSeekbar = journey;
			// The bar moves immediately, but the stage reaches the server and the preferences only
			// through a successful save.
			MyJourneyScreenFirst.showJourney(progressbar, journey);
		}
	}

	/**
	 * The dialog_appointment popup the registration screen uses for its messages.
	 */
	void showPopUp(String message) {
		popupWindow.show();
		// The views are looked up on every call, and the OK listener is set again each time,
		// replacing the previous one.
		okButton = (Button) popupWindow.findViewById(R.id.dialog_ok_btn);
		dialog_txt = (TextView) popupWindow.findViewById(R.id.dialog_txt);
		dialog_txt.setText(message);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	class YourAsyncTaskMyJourney extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(MeAndMysergery.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the background thread. The result is only assigned here and is read in
			// onPostExecute.
			GetResponceArray = MyJourneyScreenFirst.getMyJourney(user_id1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
				_ProgressDialog.dismiss();
			}
			try {
				// Only the first bean is used. Any exception stops filling at the point where it
				// occurs, and fields already set keep their values.
				MyJourney_bean bean = GetResponceArray.get(0);
				me_surgery_firstNameEditText.setText(bean.getName());
				me_surgery_lastNameEditText.setText(bean.getLast_name());
				me_surgery_emailEditText.setText(bean.getEmail());
				me_surgery_phoneEditText.setText(bean.getPhone_no());
				me_surgery_startWeightEditText.setText(bean.getStartWeight());
				me_surgery_targetWeightEditText.setText(bean.getEndWeight());
				setSurgeryDate(bean.getSurgery_date());
				// The type is taken only when it matches a listed name. Otherwise surgeryType
				// keeps its current value, which is "" on the first load.
				for (int j = 0; j < TimeLineGallery.type_surgeonsNameArray.length; j++) {
					if (TimeLineGallery.type_surgeonsNameArray[j].equals(bean.getSurgery_type())) {
						surgeryType = bean.getSurgery_type();
						me_surgery_typeBtn.setText(surgeryType);
					}
				}
				// locationId is taken even when no favourite matches it. In that case the button
				// keeps its text, but the id is still posted on save.
				locationId = bean.getLocationId();
				for (int i = 0; i < idValue.length; i++) {
					if (locationId.equals(idValue[i])) {
						me_surgery_locationBtn.setText(locationNameValue[i]);
					}
				}
				// Any other journey value keeps the current stage, which is "25" on the first
				// load.
				if (bean.getJourney().equals("25") || bean.getJourney().equals("50") || bean.getJourney().equals("75") || bean.getJourney().equals("100")) {
					currentValueSeekbar = bean.getJourney();
				}
				MyJourneyScreenFirst.showJourney(progressbar, currentValueSeekbar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves the profile with edit_profile and shows the outcome. On success the start and target
	 * weights (prefs startW/endW) and the journey stage are stored as the registration stores them,
	 * and the caller is told that the profile changed.
	 */
	class YourAsyncTaskEditProfile extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(MeAndMysergery.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// The arguments follow edit_profile's order. date is yyyy-MM-dd, or "" when no
				// surgery date is set.
				GetResponceForParse = commonPost.edit_profile(clinic_id, locationId, user_id1, first_nameStr, last_nameStr, emailStr, phoneStr,
						startWeightStr, targetWeightStr, date, surgeryType, currentValueSeekbar);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			} catch (Exception e) {
				// An empty reply makes the JSONObject constructor throw in onPostExecute, so the
				// default failure message is shown.
				GetResponceForParse = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
				_ProgressDialog.dismiss();
			}
			String message = "Your profile could not be updated. Please try again.";
			try {
				// getEditProfileModelParse is not implemented, so the reply is read here.
				JSONObject myjson1 = new JSONObject(GetResponceForParse).getJSONObject("response");
				// Success requires response.message to equal exactly "success". Otherwise a
				// non-empty response.msg from the server replaces the default failure text.
				if (myjson1.optString("message").equals("success")) {
					SharedPreferences.Editor prefsEditor2 = myPrefs.edit();
					prefsEditor2.putString("startW", startWeightStr);
					prefsEditor2.putString("endW", targetWeightStr);
					prefsEditor2.commit();
					PreferenceUtils.setSeekBarValue(MeAndMysergery.this, currentValueSeekbar);
					// RESULT_OK is set only on success. In every other case the caller gets the
					// activity's default result.
					setResult(RESULT_OK);
					message = "Your profile was successfully updated.";
				} else if (!myjson1.optString("msg").equals("")) {
					message = myjson1.optString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The popup is shown on every path, including a reply that cannot be parsed.
			showPopUp(message);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The foreground flag is set in onStart and cleared in onStop.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}
}
