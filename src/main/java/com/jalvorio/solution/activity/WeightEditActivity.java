/*
 * Lets the user change the weight stored for one day. The caller passes the date as yyyy-MM-dd
 * under "Date" and the current weight under "Weight". onCreate shows both, converts the date to
 * dd-MMM-yyyy for the server, and reads the user id from the default shared preferences. Saving a
 * non-empty weight starts YourAsyncTaskWeighMe, which posts user id, clinic id, date and weight
 * off the UI thread and parses the reply. Back on the UI thread it shows a result popup; only the
 * success popup sets RESULT_OK for the caller. An empty weight instead opens
 * DialogforSaveWeighttBtn, with Flag choosing its text.
 */
package com.jalvorio.solution.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.utils.AldaLorUtils;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WeightEditActivity extends BaseActivity {

	/**
	 * Parsed reply rows; onPostExecute reads only the first value of the first row.
	 */
	private ArrayList <String[]> GetResponceArray;
	/**
	 * selectedDate and enteredWeight are set on the UI thread before the task starts and read in
	 * doInBackground; GetResponceForParse keeps the raw reply.
	 */
	String GetResponceForParse="",selectedDate,enteredWeight;
	String struser_id="";
	/**
	 * Fixed clinic id posted with every save.
	 */
	String clinic_id="38";
	

	private RelativeLayout lldesignWeighMe;
	private LinearLayout llContentWeighMe;

	private Button weighme_saveBtn;
	private EditText weightMeinput;
	private TextView dateTextView;

	/**
	 * Chooses the text of DialogforSaveWeighttBtn; it must be set before the dialog is built,
	 * because the constructor reads it.
	 */
	int Flag;
	private DialogforSaveWeighttBtn dialogAllreadyExisttBtn;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		llContentWeighMe = (LinearLayout)findViewById(R.id.baseLinearLayout);
		lldesignWeighMe	= new RelativeLayout(this);

		lldesignWeighMe = (RelativeLayout)getLayoutInflater().inflate(R.layout.weight_edit_activity, null);
		llContentWeighMe.addView(lldesignWeighMe);

		weighme_saveBtn = (Button)lldesignWeighMe.findViewById(R.id.weigh_me_saveBtn);
		weightMeinput = (EditText)lldesignWeighMe.findViewById(R.id.weight_me_weight_input);
		dateTextView = (TextView)lldesignWeighMe.findViewById(R.id.textView_date);
		
		String getDate = getIntent().getStringExtra("Date");
		String getWeight = getIntent().getStringExtra("Weight");
		
		
		// A numeric year-month-day becomes day, three-letter English month and year, the form
		// posted to the server; the label below still shows the date as received.
		selectedDate = dateConvert(getDate);
		dateTextView.setText(getDate);
		weightMeinput.setText(getWeight);

		// When no user_id is stored, the string "nothing" becomes the id that is posted.
		struser_id = PreferenceManager.getDefaultSharedPreferences(WeightEditActivity.this).getString("user_id", "nothing");

		weighme_saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				enteredWeight= weightMeinput.getText().toString();

				// Only emptiness is checked, so text such as spaces or letters is sent as typed.
				// Each click builds a new task, since an AsyncTask runs only once.
				if(enteredWeight.length()>0){
					new YourAsyncTaskWeighMe().execute();


				} else {

					// 5 makes the dialog show "Weight is empty"; it is set before construction
					// because the constructor picks the text.
					Flag = 5;

					dialogAllreadyExisttBtn = new DialogforSaveWeighttBtn(WeightEditActivity.this, getString(R.string.appointment_dialog_text1));
					// A transparent window, so only the dialog layout's own background
					// shows.
					dialogAllreadyExisttBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialogAllreadyExisttBtn.show();
				}
			}
		});
	}
	
	/**
	 * Alert shown after a successful save. Pressing Ok sets RESULT_OK with an empty intent as this
	 * activity's result and closes the alert, but the screen stays open until the user leaves it.
	 */
	@SuppressWarnings("deprecation")
	private void showPopUp(final Activity currentActivity, String messageStr) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);

		// set title
		alertDialogBuilder.setTitle("My Bariatric Solutions");

		// set dialog message
		alertDialogBuilder
		.setMessage(messageStr)
		.setCancelable(false)
		.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				dialog.cancel();
			}

		});
		// create alert dialog

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}



	/**
	 * Saves the weight: a modal dialog in onPreExecute, the post and parse in doInBackground, and
	 * result dialogs in onPostExecute on the UI thread.
	 */
	class YourAsyncTaskWeighMe extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(
					WeightEditActivity.this, "",
					"Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBridanor();
				// Blocking network call, allowed here because doInBackground runs off the UI
				// thread.
				GetResponceForParse =  commonPost.weigh_me(struser_id, clinic_id, selectedDate, enteredWeight);
				BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
				GetResponceArray = commonMethodPars.getWeighMeModelParse(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			} catch (Exception e) {
				// On any failure the list holds only the parser's "0" marker, not an earlier save's
				// rows, so onPostExecute says the weight was not saved.
				if (GetResponceArray == null) {
					GetResponceArray = new ArrayList<String[]>();
				}
				GetResponceArray.clear();
				GetResponceArray.add(new String[] { "0" });

			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Checked so a dialog that is already gone is not dismissed again.
			if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
				_ProgressDialog.dismiss();

			}

			// Default text, kept for any first value other than "success" or "failed".
			String messageStr = "Your weight could not be saved. Please try again.";

			try {
				// Only the first row's first value is read. "success" and "failed" each show their
				// message; any other value (e.g. the "0" of a failed request or an unreadable reply)
				// shows that the weight was not saved.
				if(GetResponceArray.get(0)[0].equals("success")){

					messageStr = "Your weight was successfully Updated.";
					showPopUp(WeightEditActivity.this, messageStr);

				} else if (GetResponceArray.get(0)[0].equals("failed")){

					messageStr = "Invalid Date.";
					AldaLorUtils.showDoalogPopUp(WeightEditActivity.this, messageStr);

				} else {
					AldaLorUtils.showDoalogPopUp(WeightEditActivity.this, messageStr);
				}
			} catch (Exception e) {
				// An empty reply list or an empty first row throws in the checks above; the error
				// is only printed and no popup appears.
				e.printStackTrace();
			}



		}
	}


	/*Flag =1 Weight Was Successfully Added;
	Flag =2 Invalid Date;
	Flag =3 select after Current date;
	Flag =5 Weight is empty;
	Flag =6 Not select date
	 */
	public class DialogforSaveWeighttBtn extends Dialog implements
	android.view.View.OnClickListener {
		Context mcontext1;
		Button okButton;
		TextView dialog_txt;
		Button invitation_dialog_ok_btn,cancel;

		/**
		 * Builds a title-less dialog from dialog_appointment and fills its text from the outer
		 * Flag. Flag values 1, 2, 3, 5 and 6 each set a text; any other value leaves the layout's
		 * own text.
		 */
		public DialogforSaveWeighttBtn(Context context, String message1) {
			super(context);

			mcontext1 = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_appointment);
			okButton = (Button) (findViewById(R.id.dialog_ok_btn));
			dialog_txt = (TextView)findViewById(R.id.dialog_txt);

			if(Flag==1){
				dialog_txt.setText("Your Weight Was Successfully Added");

			}
			if(Flag==3){
				dialog_txt.setText("Please select date before today only");

			}
			if(Flag==2){
				dialog_txt.setText("Invalid Date");

			}
			if(Flag==5){
				dialog_txt.setText("Weight is empty");

			}
			if(Flag==6){
				dialog_txt.setText("Please select date");

			}

			// OK only closes the dialog; nothing else is changed.
			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});    
		}
		@Override
		public void onClick(View v) {

		}
	}
	

	/**
	 * Turns yyyy-MM-dd into dd-MMM-yyyy, with the month as an English short name (e.g. Jan). D
	 * must parse; otherwise date stays null and format throws.
	 */
	public String dateConvert(String D){
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
		Date date = null;
		try {
			date = format1.parse(D);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String dateString = format2.format(date);

		System.out.println(dateString);
		return dateString;
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Same foreground flag as the other screens, set here and cleared in onStop.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}
}
