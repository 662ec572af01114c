/*
 * Shows the current month's events for clinic "38". onCreate builds the month key and the heading,
 * then starts YourAsyncTaskCalendar, which posts the calendar request off the UI thread, parses
 * the reply and fills GetResponceArray with the beans that have an id. When the task ends it
 * either attaches CalendarAdapter, which reads that same list and monthName for every row, or
 * shows a popup saying the month has no events. A row tap reads the bean at the tapped position
 * from GetResponceArray and passes its fields to InvitationPage in a Bundle.
 */
package com.jalvorio.solution.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.Calendar_Bean;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the clinic's events of the current month. Tapping one opens InvitationPage, where the
 * user can RSVP; InvitationPage comes back here afterwards.
 */
public class CalenderPage extends BaseActivity {
	/**
	 * calenderllContent is the base screen's container (R.id.baseLinearLayout), and
	 * calenderlldesign is this screen's inflated layout, which is placed inside it.
	 */
	LinearLayout calenderllContent, calenderlldesign;
	ListView calender_list;
	TextView calender_month_txt;
	/**
	 * This is the clinic id sent with every calendar request, and it is fixed here.
	 */
	String clinic_id = "38";
	/**
	 * "M-yyyy" of the current month, as the calendar request wants it.
	 */
	String month_year = "";
	/**
	 * Full name of the current month, e.g. "March".
	 */
	String monthName = "";
	/**
	 * Holds the raw reply of the calendar request, which is written on the background thread and
	 * parsed there.
	 */
	String GetResponceForParse;
	/**
	 * The month's events, without the blank bean the parser appends after a bad element.
	 */
	ArrayList<Calendar_Bean> GetResponceArray;
	/**
	 * This is the no-events dialog, which is built only when the list comes back empty.
	 */
	Dialog popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		calenderllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		calenderlldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.calender_page, null);
		// Added with full size so that the list fills the screen.
		calenderllContent.addView(calenderlldesign, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		calender_month_txt = (TextView) calenderllContent.findViewById(R.id.calender_month_txt);
		calender_list = (ListView) calenderllContent.findViewById(R.id.calender_listview);

		// A single Calendar read supplies the month key, the month name and the year, so all three
		// describe the same moment. For example, month index 2 is sent as "3-" followed by the
		// year.
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so January (0) is sent as "1".
		month_year = (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
		// SimpleDateFormat(String) uses the device's default locale, so the month name in the
		// heading, the rows and the popup follows the device language.
		monthName = new SimpleDateFormat("MMMM").format(now.getTime());
		calender_month_txt.setText(monthName + " " + now.get(Calendar.YEAR));

		// The list must exist before the task starts, because doInBackground adds to it and both
		// the click listener and the adapter read it.
		GetResponceArray = new ArrayList<Calendar_Bean>();
		// The task runs asynchronously, so onCreate returns while the list is still empty, and the
		// adapter is attached only in onPostExecute.
		new YourAsyncTaskCalendar().execute();

		calender_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes GetResponceArray directly. This works because
				// getView reads the same list at the same position.
				Calendar_Bean event = GetResponceArray.get(position);
				Intent myintent = new Intent(CalenderPage.this, InvitationPage.class);
				Bundle dataBundle = new Bundle();
				dataBundle.putString("event_id", event.getId());
				dataBundle.putString("title", event.getTitle());
				dataBundle.putString("time", event.getTime());
				dataBundle.putString("where", event.getWhere());
				dataBundle.putString("discription", event.getDescription());
				dataBundle.putString("when", event.getDate());
				// InvitationPage puts the month right before "when", so it carries the space.
				dataBundle.putString("month", monthName + " ");
				myintent.putExtras(dataBundle);
				startActivity(myintent);
				FlurryAgent.logEvent("Event Information");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}

	class YourAsyncTaskCalendar extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			// Shows an indeterminate "Loading" dialog before the work starts, and onPostExecute
			// dismisses it on both of its paths.
			_ProgressDialog = ProgressDialog.show(CalenderPage.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface CommonPost = new CommonPostMethodBridanor();
				// This is a blocking network call, which is why it runs in doInBackground.
				// month_year is sent in "M-yyyy" form.
				GetResponceForParse = CommonPost.calendar(clinic_id, month_year);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
				BridaNor_ParseMethodInterface CommonMethodPars = new BridaNor_CommonMethodParsing();
				ArrayList<Calendar_Bean> parsed = CommonMethodPars.getCalendarModelParse(GetResponceForParse);
				for (int i = 0; i < parsed.size(); i++) {
					// The parser ends with a blank bean when an element was bad; it has no id.
					if (parsed.get(i).getId() != null && !parsed.get(i).getId().equals("")) {
						GetResponceArray.add(parsed.get(i));
					}
				}
			} catch (Exception e) {
				// No reply or one that cannot be read: the month shows as having no events.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();
			// An empty list covers both a month without events and a failed request, because the
			// catch leaves the list empty.
			if (GetResponceArray.size() != 0) {
				calender_list.setAdapter(new CalendarAdapter(CalenderPage.this));
			} else {
				// Uses a translucent theme with no title, so only the dialog_appointment layout
				// shows. Because setCancelable(false) is set, only the OK button closes the
				// dialog.
				popupWindow = new Dialog(CalenderPage.this, android.R.style.Theme_Translucent);
				popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
				popupWindow.setCancelable(false);
				popupWindow.setContentView(R.layout.dialog_appointment);
				popupWindow.show();
				Button okButton = (Button) popupWindow.findViewById(R.id.dialog_ok_btn);
				TextView dialog_txt = (TextView) popupWindow.findViewById(R.id.dialog_txt);
				dialog_txt.setText("There are no events in " + monthName);
				okButton.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
			}
		}
	}

	/**
	 * The adapter keeps no list of its own: it reads the outer GetResponceArray and monthName on
	 * every call.
	 */
	public class CalendarAdapter extends BaseAdapter {
		Context ctx;

		public CalendarAdapter(Context context) {
			ctx = context;
		}

		@Override
		public int getCount() {
			return GetResponceArray.size();
		}

		@Override
		public Object getItem(int position) {
			return GetResponceArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// A row is inflated only when the ListView has no recycled row to offer. A recycled
			// row gets all four texts overwritten below, so none of its old values remain.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_calender, parent, false);
			}
			// The row's date text is the day, a comma, the month name and the date. For example,
			// getDay() "Mon", monthName "March" and getDate() "5" give "Mon, March 5".
			Calendar_Bean event = GetResponceArray.get(position);
			((TextView) rowView.findViewById(R.id.row_calender_title)).setText(event.getTitle());
			((TextView) rowView.findViewById(R.id.row_calender_date)).setText(event.getDay() + ", " + monthName + " " + event.getDate());
			((TextView) rowView.findViewById(R.id.row_calender_time)).setText(event.getTime());
			((TextView) rowView.findViewById(R.id.row_calender_where)).setText(event.getWhere());
			return rowView;
		}
	}
}
