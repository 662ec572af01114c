package com.jalvorio.solution.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Adds a weigh-in: the user picks a date (not after today) and enters a weight, which is posted
 * with weigh_me exactly as WeightEditActivity posts an edited one, with its messages. Also opens
 * the weight graph and the weight history.
 */
public class WeighMe extends WeightEditActivity {

	/**
	 * True when GraphPage was opened from this screen, so that its "No weight found" dialog comes
	 * back here instead of to MyJourneySecondScreen. Set each time before GraphPage is started.
	 */
	public static boolean graphFlag = false;

	TextView dateTextView;
	EditText weightMeinput;
	Button weighme_saveBtn,weigh_me_graphBtn,weigh_me_historyBtn;
	LinearLayout llContent,lldesign;
	// the picked date as yyyy-MM-dd, "" until one is picked
	String pickedDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// There is no "Date" extra here, so the screen opens with no date (see dateConvert).
		super.onCreate(savedInstanceState);

		dateTextView = (TextView) findViewById(R.id.textView_date);
		weightMeinput = (EditText) findViewById(R.id.weight_me_weight_input);
		weighme_saveBtn = (Button) findViewById(R.id.weigh_me_saveBtn);

		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.weigh_me, null);
		llContent.addView(lldesign);
		weigh_me_graphBtn = (Button) lldesign.findViewById(R.id.weigh_me_graphBtn);
		weigh_me_historyBtn = (Button) lldesign.findViewById(R.id.weigh_me_historyBtn);

		dateTextView.setHint(R.string.weigh_me_select_date);
		dateTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(WeighMe.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar picked = Calendar.getInstance();
						picked.set(year, monthOfYear, dayOfMonth);
						pickedDate = new SimpleDateFormat("yyyy-MM-dd").format(picked.getTime());
						// shown as WeightEditActivity shows its date, sent in the dateConvert format
						dateTextView.setText(pickedDate);
						selectedDate = dateConvert(pickedDate);
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		// Replaces WeightEditActivity's listener: the date checks come first, then its weight check.
		weighme_saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enteredWeight = weightMeinput.getText().toString();
				String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

				if (pickedDate.equals("")) {
					showWeighMeDialog(6);
				} else if (pickedDate.compareTo(today) > 0) {
					showWeighMeDialog(3);
				} else if (enteredWeight.length() > 0) {
					new YourAsyncTaskWeighMe().execute();
				} else {
					showWeighMeDialog(5);
				}
			}
		});

		weigh_me_graphBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				graphFlag = true;
				Intent i = new Intent(WeighMe.this, GraphPage.class);
				startActivity(i);
			}
		});

		weigh_me_historyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(WeighMe.this, ChartPage.class);
				startActivity(i);
			}
		});
	}

	/**
	 * Shows WeightEditActivity's dialog with the message of the given code (see its list).
	 */
	void showWeighMeDialog(int flag) {
		// Flag must be set before the dialog is built, because its constructor picks the message.
		Flag = flag;
		DialogforSaveWeighttBtn dialog = new DialogforSaveWeighttBtn(WeighMe.this, getString(R.string.appointment_dialog_text1));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * No date yet (the screen opens without one) converts to no date instead of failing.
	 */
	@Override
	public String dateConvert(String D) {
		if (D == null) {
			return null;
		}
		return super.dateConvert(D);
	}
}
