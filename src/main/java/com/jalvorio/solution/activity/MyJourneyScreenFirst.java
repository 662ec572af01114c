package com.jalvorio.solution.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldalor.controller.BridaNor_ParseMethodInterface;
import com.aldalor.controller.PostMethodInterface;
import com.aldalor.model.MyJourney_bean;
import com.bridanor.android.service.BridaNor_CommonMethodParsing;
import com.bridanor.android.service.CommonPostMethodBridanor;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * "My Journey": the user's profile and weights from myJourney, shown with the timeline's formats
 * (" lbs", the short surgery codes, the surgery date as MM-dd-yyyy) and the journey stage on the
 * journey bar. It leads to the profile editor and to the weight summary.
 */
public class MyJourneyScreenFirst extends BaseActivity {

	// request code of the profile editor; a save there makes this screen load the profile again
	static final int EDIT_PROFILE = 1;

	LinearLayout llContent;
	ScrollView lldesign;
	TextView myjourney_nameEditText,myjourney_phoneEditText,myjourney_emailEditText,myjourney_startWeightEditText,myjourney_currentWeightEditText,myjourney_endingWEditText,
	myjourney_layout_weight_lost_Edttxt,myjourney_layout_weight_lost_Edttxt_surgery_type,myjourney_layout_weight_lost_Edttxt_surgery_date;
	SeekBar myjourny_progress;
	Button myjourney_edit_profile_btn,myjourney_next_btn;
	String user_id1="";
	ArrayList<MyJourney_bean> GetResponceArray=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesign = (ScrollView) getLayoutInflater().inflate(R.layout.my_journey_first, null);
		llContent.addView(lldesign);

		myjourney_nameEditText = (TextView) lldesign.findViewById(R.id.myjourney_nameEditText);
		myjourney_phoneEditText = (TextView) lldesign.findViewById(R.id.myjourney_phoneEditText);
		myjourney_emailEditText = (TextView) lldesign.findViewById(R.id.myjourney_emailEditText);
		myjourney_startWeightEditText = (TextView) lldesign.findViewById(R.id.myjourney_startWeightEditText);
		myjourney_currentWeightEditText = (TextView) lldesign.findViewById(R.id.myjourney_currentWeightEditText);
		myjourney_endingWEditText = (TextView) lldesign.findViewById(R.id.myjourney_endingWEditText);
		myjourney_layout_weight_lost_Edttxt = (TextView) lldesign.findViewById(R.id.myjourney_layout_weight_lost_Edttxt);
		myjourney_layout_weight_lost_Edttxt_surgery_type = (TextView) lldesign.findViewById(R.id.myjourney_layout_weight_lost_Edttxt_surgery_type);
		myjourney_layout_weight_lost_Edttxt_surgery_date = (TextView) lldesign.findViewById(R.id.myjourney_layout_weight_lost_Edttxt_surgery_date);
		myjourny_progress = (SeekBar) lldesign.findViewById(R.id.journey_stage_progress);
		myjourney_edit_profile_btn = (Button) lldesign.findViewById(R.id.myjourney_edit_profile_btn);
		myjourney_next_btn = (Button) lldesign.findViewById(R.id.myjourney_next_btn);

		// The bar only shows the stage; it changes in the profile editor.
		myjourny_progress.setEnabled(false);
		myjourny_progress.setClickable(false);

		// "nothing" is posted as the user id when none has been saved.
		user_id1 = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", "nothing");

		myjourney_edit_profile_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MyJourneyScreenFirst.this, MeAndMysergery.class);
				startActivityForResult(i, EDIT_PROFILE);
			}
		});

		myjourney_next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MyJourneyScreenFirst.this, MyJourneySecondScreen.class);
				startActivity(i);
			}
		});

		new YourAsyncTaskMyJourney().execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == EDIT_PROFILE && resultCode == RESULT_OK) {
			new YourAsyncTaskMyJourney().execute();
		}
	}

	/**
	 * Loads the profile with myJourney. On any failure the list holds one empty bean, as the
	 * timeline's loader does, so get(0) always finds an element.
	 */
	static ArrayList<MyJourney_bean> getMyJourney(String user_id) {
		ArrayList<MyJourney_bean> list = null;
		try {
			PostMethodInterface commonPost = new CommonPostMethodBridanor();
			String GetResponceForParse = commonPost.myJourney(user_id);
			Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			BridaNor_ParseMethodInterface commonMethodPars = new BridaNor_CommonMethodParsing();
			list = commonMethodPars.getMyjourneyModelParse(GetResponceForParse);
		} catch (Exception e) {
			list = new ArrayList<MyJourney_bean>();
			list.add(new MyJourney_bean());
		}
		return list;
	}

	/**
	 * A weight with the timeline's unit, e.g. "210 lbs"; no weight (a new user has no current
	 * weight yet) stays "".
	 */
	static String lbs(String weight) {
		if (weight == null || weight.equals("")) {
			return "";
		}
		return weight + " lbs";
	}

	/**
	 * Start weight minus current weight, e.g. "250" and "210" give "40", "250" and "212.5" give
	 * "37.5". An empty or non-numeric weight gives "".
	 */
	static String weightLost(String startWeight, String currentWeight) {
		try {
			return new DecimalFormat("0.#").format(Double.parseDouble(startWeight) - Double.parseDouble(currentWeight));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The short code the timeline uses for a surgery type (e.g. "SG" for "Sleeve Gastrectomy"),
	 * or "" for an unknown type.
	 */
	static String shortSurgeryName(String type) {
		for (int j = 0; j < TimeLineGallery.type_surgeonsNameArray.length; j++) {
			if (TimeLineGallery.type_surgeonsNameArray[j].equals(type)) {
				return TimeLineGallery.shortNameSurgery[j];
			}
		}
		return "";
	}

	/**
	 * The server's surgery date dd-MM-yyyy shown as the timeline shows it, MM-dd-yyyy; anything
	 * else is shown as it is.
	 */
	static String surgeryDateShown(String date) {
		String arreydate[] = date.split("-");
		if (arreydate.length != 3) {
			return date;
		}
		return arreydate[1] + "-" + arreydate[0] + "-" + arreydate[2];
	}

	/**
	 * Places the journey bar (max 100) under the pointer of the stage "25", "50", "75" or "100"
	 * (the pointers sit in the middle of four equal cells); any other value leaves it at the start.
	 */
	static void showJourney(SeekBar bar, String journey) {
		int progress = 0;
		if ("25".equals(journey)) {
			progress = 12;
		} else if ("50".equals(journey)) {
			progress = 37;
		} else if ("75".equals(journey)) {
			progress = 63;
		} else if ("100".equals(journey)) {
			progress = 88;
		}
		bar.setProgress(progress);
	}

	class YourAsyncTaskMyJourney extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(MyJourneyScreenFirst.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			GetResponceArray = getMyJourney(user_id1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
				_ProgressDialog.dismiss();
			}
			try {
				MyJourney_bean bean = GetResponceArray.get(0);
				myjourney_nameEditText.setText(bean.getName() + " " + bean.getLast_name());
				myjourney_phoneEditText.setText(bean.getPhone_no());
				myjourney_emailEditText.setText(bean.getEmail());
				myjourney_startWeightEditText.setText(lbs(bean.getStartWeight()));
				myjourney_currentWeightEditText.setText(lbs(bean.getCurrent_weight()));
				myjourney_endingWEditText.setText(lbs(bean.getEndWeight()));
				myjourney_layout_weight_lost_Edttxt.setText(lbs(weightLost(bean.getStartWeight(), bean.getCurrent_weight())));
				myjourney_layout_weight_lost_Edttxt_surgery_type.setText(shortSurgeryName(bean.getSurgery_type()));
				myjourney_layout_weight_lost_Edttxt_surgery_date.setText(surgeryDateShown(bean.getSurgery_date()));
				showJourney(myjourny_progress, bean.getJourney());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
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
}
