/*
 * Shows a user's step, calorie and weight board for one of three periods picked in a gallery
 * ("Today", "Weekly", "Monthly"). onCreate inflates the layout into the base layout, reads start
 * weight, target weight and user id from the default shared preferences, and starts
 * YourAsyncTaskUserboard. That task fetches and parses the chosen period's data in the background,
 * then fills the text views and progress bars on the UI thread. It also starts YourAsyncTask,
 * which downloads the user image from the ImageUrl field. The gallery adapter wires the arrow
 * buttons to move the selection and reload. The adapter, both tasks and the click callbacks share
 * posGalleryItem, GetResponceForParse, GetResponceArray and ImageUrl as fields.
 */
package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.UserBoardTodayBean;
import com.aldalor.utils.PreferenceUtils;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;
import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FitBitUserBoard extends BaseActivity {
	/**
	 * Loading dialog, reassigned by every board load and dismissed by that load's onPostExecute or
	 * by onDestroy.
	 */
	private ProgressDialog _ProgressDialog;

	/** Global Decraration Start **/
	// Declare of Class
	ImageLoader imageloader;
	SharedPreferences myPrefs;
	
	
	// Declare Of Progressbar
	ProgressBar step_adprogress_progressBar, calories_adprogress_progressBar, weight_adprogress_progressBar;

	// Declare Of Array
	String[] strUserBoardday = { "Today", "Weekly", "Monthly" };



	// Declare Of Integer
	int posGalleryItem = 0;

	// Declare Of String
	String GetResponceForParse = "";
	/**
	 * Sent with user_id on every board request, whichever period is chosen.
	 */
	String clinic_id = "38";
	// user_id is the barraipp generated user id
	String user_id = "";


	// Declare String to get values from shared preferences
	String start_Weight = "";
	/**
	 * Holds "nothing" when "endW" was never stored, and that text is then shown after "OF GOAL".
	 */
	String targetWeight = "";

	// declare float value
	float weight_Remindr = 0.0f;

	/**
	 * These three are set only when the tracker status is off, parsed back from the buttons' text.
	 */
	private int stepValue;
	private int calorieValue;
	private int weightValue;

	// Declare Of TextView
	TextView userboard_username_txt, userboard_time_txt, userboard_stepgoals_txt,
			userboard_weight_startweighttxt, userboard_caloriesgoal_txt; 

	/**
	 * These buttons only display fetched values; no click handling is attached to them here.
	 */
	Button userboard_steps_edtxt, userboard_calories_edttxt,
			userboard_weight_edttxt;

	// Declare Of Image
	ImageView userboard_header_row_image_fitbit, today_userboard_gall_overlapll;

	// Declare Linear Layout
	LinearLayout FitBitBasell, FitBitinflate;

	// Declare FrameLayout
	FrameLayout base_LY_top_fitbit;

	// Declare Array List
	ArrayList<UserBoardTodayBean> GetResponceArray = null;

	/**
	 * Its selected position decides which period the loader requests.
	 */
	Gallery today_userboard_gallery;

	TextView row_userboard_text;

	/**
	 * fitbit_pre_btn moves toward "Monthly" (higher index) and fitbit_next_btn toward "Today"
	 * (index 0).
	 */
	Button fitbit_pre_btn, fitbit_next_btn, fitbit_next;

	//Declare Of CallImage
	ImageView call_btn;

	// Image Pass by url of web side
	String ImageUrl = "";

	/** Global Decraration End **/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inherited top bar is hidden; this screen's content goes into baseLinearLayout
		// instead.
		base_LY_top.setVisibility(View.GONE);
		FitBitBasell = (LinearLayout) findViewById(R.id.baseLinearLayout);
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(
				R.layout.fitbit_monthly_weekly, null);
		FitBitBasell.addView(FitBitinflate);

		today_userboard_gall_overlapll = (ImageView) FitBitBasell
				.findViewById(R.id.today_userboard_gall_overlapll);
		fitbit_pre_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_pre_btn);
		fitbit_next_btn = (Button) FitBitBasell
				.findViewById(R.id.fitbit_next_btn);

		// Declare Of imageview
		userboard_header_row_image_fitbit = (ImageView) FitBitBasell
				.findViewById(R.id.userboard_header_row_image_fitbit);
		// TectView
		userboard_username_txt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_username_txt);
		userboard_time_txt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_time_txt);
		userboard_stepgoals_txt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_stepgoals_txt);
		userboard_weight_startweighttxt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_weight_startweighttxt);

		userboard_steps_edtxt = (Button) FitBitBasell
				.findViewById(R.id.userboard_steps_edtxt);
		userboard_calories_edttxt = (Button) FitBitBasell
				.findViewById(R.id.userboard_calories_edttxt);
		userboard_weight_edttxt = (Button) FitBitBasell
				.findViewById(R.id.userboard_weight_edttxt);
		userboard_caloriesgoal_txt = (TextView) FitBitBasell
				.findViewById(R.id.userboard_caloriesgoal_txt);

		today_userboard_gallery = (Gallery) FitBitBasell
				.findViewById(R.id.today_userboard_gallery);

		step_adprogress_progressBar = (ProgressBar) FitBitBasell
				.findViewById(R.id.step_adprogress_progressBar);
		calories_adprogress_progressBar = (ProgressBar) FitBitBasell
				.findViewById(R.id.calories_adprogress_progressBar);
		weight_adprogress_progressBar = (ProgressBar) FitBitBasell
				.findViewById(R.id.weight_adprogress_progressBar);

		// Cleared each time this screen is created.
		FitBitGetScreen.intentFlagNoThanks = false;
		FlurryAgent.logEvent("User Board Information");

		base_LY_top_fitbit = (FrameLayout) FitBitBasell
				.findViewById(R.id.base_LY_top_fitbit);

		// Set only after the arrow buttons are found above, because getView changes their
		// clickability and listeners.
		today_userboard_gallery.setAdapter(new GalleryAdapter());

		// create object for image view
		call_btn = (ImageView) FitBitBasell.findViewById(R.id.call_btn);
		call_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The call dialog can't be closed by back or an outside touch; the transparent
				// window background leaves only the dialog's own layout visible.
				dialogForEMailOkBtn = new DialogForCallOkBtn(
						FitBitUserBoard.this,
						getString(R.string.appointment_dialog_text1));
				dialogForEMailOkBtn.setCancelable(false);
				dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialogForEMailOkBtn.show();
			}

		});
		// The empty listener makes the overlay clickable, so it consumes touches and they don't
		// reach the views under it.
		today_userboard_gall_overlapll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		imageloader = new ImageLoader(getApplicationContext());
		myPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// get values from shared Preferences

		start_Weight = myPrefs.getString("startW", null);
		targetWeight = myPrefs.getString("endW", "nothing");

		// start_Weight above is null when "startW" is missing, which later skips the
		// remaining-weight step; user_id falls back to "nothing".
		user_id = myPrefs.getString("user_id", "nothing");
		// get values from shared Preferences end

		GetResponceArray = new ArrayList<UserBoardTodayBean>();
		// The first load requests whichever period the gallery has selected at this point.
		new YourAsyncTaskUserboard().execute();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onStop so the shared flag is true only between start and stop.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = false;
	}

	// Gallery Adapter Class

	public class GalleryAdapter extends BaseAdapter {

		/**
		 * Always 3, one page per entry in strUserBoardday.
		 */
		@Override
		public int getCount() {
			// Return the count of board periods
			return strUserBoardday.length;

		}

		/**
		 * The adapter only supplies views; the period text is read straight from strUserBoardday
		 * by position.
		 */
		@Override
		public Object getItem(int position) {
			return null;

		}

		@Override
		public long getItemId(int position) {
			return 0;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call; convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.row_userboard_gallery,
					parent, false);
			row_userboard_text = (TextView) rowView
					.findViewById(R.id.row_userboard_text);

			row_userboard_text.setText(strUserBoardday[position]);
			// The buttons read this as the current index, so it holds the gallery's selected
			// position.
			posGalleryItem = today_userboard_gallery.getSelectedItemPosition();


			// Both branches make the next button clickable.
			if (row_userboard_text.getText().equals("Today")) {
				fitbit_next_btn.setClickable(true);
			} else {
				fitbit_next_btn.setClickable(true);
			}
			// Only "Monthly", the last index (2), disables the previous button, since nothing lies
			// beyond it.
			if (strUserBoardday[posGalleryItem].equals("Monthly")) {
				fitbit_pre_btn.setClickable(false);

			} else {
				fitbit_pre_btn.setClickable(true);
			}

			// Listeners are replaced on every getView call and read posGalleryItem when clicked,
			// e.g. at 0 ("Today") a press selects 1 ("Weekly") and reloads.
			fitbit_pre_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (posGalleryItem < strUserBoardday.length - 1) {
						today_userboard_gallery.setSelection(posGalleryItem + 1);
						new YourAsyncTaskUserboard().execute();
					}
				}
			});
			// Moves one step back toward index 0, e.g. from 2 ("Monthly") to 1 ("Weekly"), then
			// reloads that period.
			fitbit_next_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (posGalleryItem > 0) {
						today_userboard_gallery.setSelection(posGalleryItem - 1);
						new YourAsyncTaskUserboard().execute();
					}

				}
			});

			return rowView;
		}

	};

	/** ASyncClass For Set Image Using URL In FitBit User Board **/
	class YourAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		/**
		 * Stays null if the download fails, and onPostExecute then sets a null bitmap on the
		 * header image.
		 */
		Bitmap bm;

		@Override
		protected Void doInBackground(Void... params) {
			// Any failure (bad URL, network, decode) is swallowed here, so the only sign of it is
			// a null bm.
			try {
				URL aURL = new URL(ImageUrl);
				URLConnection conn = aURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				bm = BitmapFactory.decodeStream(bis);
				// The buffered stream is closed before the stream it wraps.
				bis.close();
				is.close();
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// Runs on the UI thread, so the image view can be touched here but not in
				// doInBackground.
				userboard_header_row_image_fitbit.setImageBitmap(bm);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The loading dialog closes with the screen, also while a load still runs.
		if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
			_ProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Each run overwrites the shared response fields; a reload started from the arrow buttons
	 * replaces the earlier dialog reference.
	 */
	class YourAsyncTaskUserboard extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Indeterminate dialog with an empty title, shown on the UI thread before the request
			// starts.
			_ProgressDialog = ProgressDialog.show(FitBitUserBoard.this, "",
					"Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Get Data From Web Url
				PostMethodInterface CommonPost = new CommonPostMethodBridanor();
				// Today's data is always fetched first and is replaced when the selected period
				// is "Monthly" or "Weekly".
				GetResponceForParse = CommonPost
						.user_board_today(clinic_id, user_id);
				// Getting monthly user board data
				if (strUserBoardday[today_userboard_gallery.getSelectedItemPosition()].equals("Monthly")) {

					GetResponceForParse = CommonPost.user_board_monthly(
							clinic_id, user_id);
				}
				// Getting weekly user board data
				if (strUserBoardday[today_userboard_gallery.getSelectedItemPosition()].equals("Weekly")) {

					GetResponceForParse = CommonPost.user_board_weekly(clinic_id,
							user_id);
				}

				// Parse data Using Array List for User Board Today Bean
				BridaNor_ParseMethodInterface CommonMethodPars = new BridaNor_CommonMethodParsing();
				// If any request or the parser throws, GetResponceArray keeps its previous list
				// and onPostExecute redraws that.
				GetResponceArray = CommonMethodPars
						.getUserBoardToday(GetResponceForParse);

				// Logs the raw response for the selected period.
				Log.d("GetResponceForParse------------------------------------",
						GetResponceForParse);

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed first so the dialog closes even if filling the views below throws.
			_ProgressDialog.dismiss();
			try {

				// An empty list leaves every view as it was.
				if (GetResponceArray.size() != 0) {

					// Each bean writes the same views, so the last bean's values stay on screen;
					// each pass also starts its own image download.
					for (int i = 0; i < GetResponceArray.size(); i++) {
						userboard_username_txt.setText(GetResponceArray.get(i).getUsername());
						
						// Tracker status from preferences decides whether sync time, goals and
						// goal-based bars are shown.
						if (PreferenceUtils.getfitbit_status(FitBitUserBoard.this)) 
						{
							
							String lastSync= GetResponceArray.get(i).getLast_sync();
							if(lastSync!=null && !lastSync.equals("null") ){
								
								// The part before "T" is shown as the date, and the part after it
								// is cut to five characters, so "08:15:30" shows as "08:15".
								String[] strdate=lastSync.split("T");
								userboard_time_txt.setText("Tracker Synced " + strdate[0]+ " at " + strdate[1].substring(0, 5));
							}
							else
							{
								// A missing sync time is shown as literal "null" text.
								userboard_time_txt.setText("Tracker Synced null at null");
								
							}
						}
						else{
							userboard_time_txt.setText("");

						}
						
						// Raw response strings are shown as they are, including "null" if the
						// service sends it.
						userboard_steps_edtxt.setText(GetResponceArray.get(i).getStep());
						userboard_calories_edttxt.setText(GetResponceArray.get(i).getCalories());
						
						if (PreferenceUtils.getfitbit_status(FitBitUserBoard.this)) 
						
						{
						userboard_stepgoals_txt.setText("OF GOAL " + GetResponceArray.get(i).getStepgoal());
						userboard_caloriesgoal_txt.setText("OF GOAL " + GetResponceArray.get(i).getCaloriesgoal());
						
						// set targetweight in userboard from preferences
						userboard_weight_startweighttxt.setText("OF GOAL " + targetWeight);
						}
						else
						{
							// hide text of steps and calorie goal, target weight
							userboard_weight_startweighttxt.setText("");
							userboard_stepgoals_txt.setText("");
							userboard_caloriesgoal_txt.setText("");
						}
						userboard_weight_edttxt.setText(GetResponceArray.get(i).getWeight());

						// Image url from the web service, loaded below
						// Stored in the field because YourAsyncTask reads ImageUrl in its
						// background step, started at the end of this pass.
						ImageUrl = GetResponceArray.get(i).getUserimage();
					
						float currentWeight;
						// A missing weight, or the text "null", counts as 0, so the remaining weight
						// then equals the start weight.
						if (GetResponceArray.get(i).getWeight() != null && !GetResponceArray.get(i).getWeight().equals("null")) {
							// Float.valueOf throws on non-numeric text; the outer catch then ends
							// the whole loop.
							currentWeight = (Float.valueOf(GetResponceArray
									.get(i).getWeight()));
						} else {

							currentWeight = 0.0f;

						}

						float step;
						if (GetResponceArray.get(i).getStep() != null && !GetResponceArray.get(i).getStep().equals("null")) {
							step = Float.valueOf(GetResponceArray.get(i).getStep());
						} else {
							step = 0;
						}
						float step_Goals;
						if (GetResponceArray.get(i).getStepgoal() != null && !GetResponceArray.get(i).getStepgoal().equals("null")) {
							step_Goals = Float.valueOf(GetResponceArray.get(i).getStepgoal());
						} else {
							step_Goals = 0;
						}
						// Percentage of step goal, e.g. 5000 of 10000 gives 50. A 0/0 gives NaN,
						// reset to 0, while a positive step over a goal of 0 gives Infinity, which
						// passes this check.
						float target = ((step * 100) / step_Goals);
						if (String.valueOf(target).equals("NaN")) {
							target = 0;
						}
						float caloriesStep;
						if (GetResponceArray.get(i).getCalories() != null && !GetResponceArray.get(i).getCalories().equals("null")) {
							caloriesStep = Float.valueOf(GetResponceArray.get(i).getCalories());
						} else {
							caloriesStep = 0;
						}
						float caloriesStep_Goals;
						if (GetResponceArray.get(i).getCaloriesgoal() != null && !GetResponceArray.get(i).getCaloriesgoal().equals("null")) {
							caloriesStep_Goals = Float.valueOf(GetResponceArray.get(i).getCaloriesgoal());
						} else {
							caloriesStep_Goals = 0;
						}
						// Same percentage for calories, e.g. 1500 of 2000 gives 75.
						float caloriestarget = ((caloriesStep * 100) / caloriesStep_Goals);

						if (String.valueOf(caloriestarget).equals("NaN")) {
							caloriestarget = 0;
						}
						
						// start_Weight is parsed here, so non-numeric stored text throws into the
						// outer catch.
						if(start_Weight!=null)
						{
					     // Weight still to lose, e.g. start 250 and current 230 gives 20. If
					     // "startW" was never stored, it keeps its last value.
					     weight_Remindr =Float.valueOf(start_Weight)-currentWeight;
						}

						// Each bar's maximum is its current width in pixels, so progress below is
						// measured in pixels.
						float stepBarWidth = step_adprogress_progressBar.getWidth();
						float caloriesBarWidth = calories_adprogress_progressBar.getWidth();
						float weightBarWidth = weight_adprogress_progressBar.getWidth();
						step_adprogress_progressBar.setMax((int) stepBarWidth);
						calories_adprogress_progressBar.setMax((int) caloriesBarWidth);
						weight_adprogress_progressBar.setMax((int) weightBarWidth);

						float final_target;
						float final_caloriestarget;
						float final_currentWeight;

						// re-calculate the progress value
						if (PreferenceUtils.getfitbit_status(FitBitUserBoard.this)) {

							// Percentages are scaled to the bar width, e.g. 50 with a 400-pixel
							// bar gives 200. The remaining weight 20 on the same width gives 80.
							final_target = (target * stepBarWidth / 100);
							final_caloriestarget = (caloriestarget * caloriesBarWidth / 100);
							final_currentWeight = (weight_Remindr
									* weightBarWidth / 100);
						} else {
							// Tracker off: values come back from the button text via
							// Integer.parseInt, so "null" or decimal text throws into the outer
							// catch.
							stepValue = Integer.parseInt(userboard_steps_edtxt
									.getText().toString());
							calorieValue = Integer
									.parseInt(userboard_calories_edttxt
											.getText().toString());
							weightValue = Integer
									.parseInt(userboard_weight_edttxt.getText()
											.toString());

							// Integer division happens before the float assignment, e.g. 8000
							// gives 0 and 25000 gives 2.
							final_target = (stepValue / 10000);
							final_caloriestarget = (calorieValue / 10000);
							final_currentWeight = (weightValue / 10000);

						}

						// Casting truncates toward zero, e.g. 199.8 becomes 199.
						step_adprogress_progressBar.setProgress((int) final_target);
						calories_adprogress_progressBar.setProgress((int) final_caloriestarget);
						weight_adprogress_progressBar.setProgress((int) final_currentWeight);
						
						
						try {
							// Each started task reads ImageUrl only when its background step runs,
							// so it may see the URL from a later bean.
							new YourAsyncTask().execute();
						} catch (Exception e) {
							new ImageView(null);
						}

					}
				}

			} catch (Exception e) {
				// Views set before the failure keep their new values; the rest keep their old
				// ones.
				e.printStackTrace();
			}

		}

	}
}
